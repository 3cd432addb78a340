/*
 * Holds a single shared list of asset-relative font paths, filled once when the interface is first
 * initialised.
 */
package logo.maker.logomaker.creator.app.c;

import java.util.ArrayList;

public interface FontCatalog {
    /**
     * This interface field is implicitly public static final, so only the reference is fixed: any
     * add or remove changes the list for every user.
     */
    ArrayList<String> fonts = new FontList();

    class FontList extends ArrayList<String> {
        /**
         * Call order sets each font's index in the list.
         */
        FontList() {
            add("fonts/HelveticaNeueLTStd-Lt.otf");
            add("fonts/Abel-Regular.ttf");
            add("fonts/Constantia Bold Italic.ttf");
            add("fonts/CooperHewitt-Book.otf");
            add("fonts/DancingScript-Regular.ttf");
            add("fonts/Monotype Corsiva.ttf");
            add("fonts/GreatVibes-Regular.ttf");
            add("fonts/BebasNeue Regular.otf");
            add("fonts/Lobster_1.3.otf");
            add("fonts/Lucian Schoenschrift CAT.ttf");
            add("fonts/PoetsenOne-Regular.otf");
            add("fonts/Courgette-Regular.ttf");
        }
    }
}
