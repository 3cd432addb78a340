// Stand-in for OverScrollDecoratorHelper's RecyclerView setup of the overscroll-decor library: the
// served library takes only androidx's RecyclerView, which this app does not use.
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/** Overscroll effect for lists. */
public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    /** Share of the finger's travel past the list's end that the list follows. */
    private static final float DAMPING = 0.33f;

    /**
     * Lets the list be pulled a little past its first or last item, springing back on release.
     * Touches that do not over-scroll are left to the list.
     */
    public static void setUpOverScroll(RecyclerView recyclerView, final int orientation) {
        // The library's version returns an IOverScrollDecor for adding state and update listeners;
        // this one returns nothing.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            // Finger position where the pull began, NaN while no move has been seen.
            float start = Float.NaN;
            boolean pulling;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float pos = orientation == ORIENTATION_VERTICAL ? event.getRawY() : event.getRawX();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        if (Float.isNaN(start)) start = pos;
                        float d = pos - start;
                        if (!pulling) {
                            // d > 0 pulls past the first item, d < 0 past the last.
                            if (d == 0 || canScroll(v, d > 0 ? -1 : 1)) {
                                start = pos;
                                return false;
                            }
                            pulling = true;
                            v.animate().cancel();
                        } else if (d == 0 || canScroll(v, d > 0 ? -1 : 1)) {
                            // Back at the rest position or reversed into the list: scroll normally.
                            pulling = false;
                            start = pos;
                            translate(v, 0);
                            return false;
                        }
                        translate(v, d * DAMPING);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (pulling) {
                            if (orientation == ORIENTATION_VERTICAL) v.animate().translationY(0).setDuration(200);
                            else v.animate().translationX(0).setDuration(200);
                        }
                        pulling = false;
                        start = Float.NaN;
                        return false;
                    default:
                        start = Float.NaN;
                        return false;
                }
            }

            private boolean canScroll(View v, int direction) {
                return orientation == ORIENTATION_VERTICAL ? v.canScrollVertically(direction) : v.canScrollHorizontally(direction);
            }

            private void translate(View v, float t) {
                if (orientation == ORIENTATION_VERTICAL) v.setTranslationY(t);
                else v.setTranslationX(t);
            }
        });
    }
}
