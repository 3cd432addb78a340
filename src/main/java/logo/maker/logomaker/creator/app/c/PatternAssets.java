/*
 * Index order matters: one picker cell is shown per entry, and a cell's position selects the entry
 * with the same index, so 0 is a placeholder and not a drawable.
 */
package logo.maker.logomaker.creator.app.c;

import logo.maker.logomaker.creator.app.R;

/**
 * Pattern drawables for backgrounds and fills. Entry 0 is "none".
 */
public interface PatternAssets {
    int[] patterns = {
            0,
            R.drawable.pattern_1,
            R.drawable.pattern_2,
            R.drawable.pattern_3,
            R.drawable.pattern_4,
            R.drawable.pattern_5,
            R.drawable.pattern_6,
            R.drawable.pattern_7,
            R.drawable.pattern_8,
    };
}
