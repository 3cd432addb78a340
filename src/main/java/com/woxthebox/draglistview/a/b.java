/*
 * Lets a list row be dragged sideways and then settle at rest or off to one side. A swipe runs in
 * order: handleSwipeMoveStarted clears the last fling and stops any animation; handleSwipeMove
 * adds each delta to the content's translation and reports progress to the listener; setFlingSpeed
 * may record the release velocity; handleSwipeUp picks the final side and animates there.
 * resetSwipe can run at any time. swipedDirection, flingSpeed, listener and the single animator
 * are shared by all of these calls.
 */
package com.woxthebox.draglistview.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that the swipe helper a_2 can swipe sideways. The swipe moves the first child (the
 * row itself while it has none) by translation; the row's own size and position stay.
 */
public class b extends FrameLayout {
    /**
     * Milliseconds, used by both the release animation and the animated reset.
     */
    private static final long ANIMATION_DURATION = 250;

    /**
     * Directions a row supports (NONE turns swiping off) or was swiped to (NONE at rest).
     */
    public enum SwipeDirection {
        NONE, LEFT, RIGHT, LEFT_AND_RIGHT
    }

    /**
     * Written only by handleSwipeUp (LEFT, RIGHT or NONE) and by resetSwipe (NONE), so it reflects
     * the last decision, not the current drag.
     */
    private SwipeDirection swipedDirection = SwipeDirection.NONE;
    private float flingSpeed;
    private a_2.OnSwipeListener listener;
    /**
     * One animator at a time; every new animation or instant reset cancels it first, so two
     * animations never drive the translation together.
     */
    private Animator animator;

    public b(Context context) {
        super(context);
    }

    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moving the first child instead of this layout keeps the row's own bounds fixed, so the list
     * sees no change in its layout.
     */
    private View getSwipeView() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    /**
     * Rows swipe to either side.
     */
    public SwipeDirection getSupportedSwipeDirection() {
        return SwipeDirection.LEFT_AND_RIGHT;
    }

    public SwipeDirection getSwipedDirection() {
        return swipedDirection;
    }

    /**
     * Horizontal fling velocity in px/s, positive to the right; used by the next release.
     */
    public void setFlingSpeed(float speed) {
        flingSpeed = speed;
    }

    /**
     * A swipe starts: stops any running animation and keeps listener for the progress reports.
     */
    public void handleSwipeMoveStarted(a_2.OnSwipeListener swipeListener) {
        listener = swipeListener;
        flingSpeed = 0;
        if (animator != null) animator.cancel();
    }

    /**
     * Moves the content by dx and reports translation / width to the listener (-1..1, negative to
     * the left). The view holder is not needed here.
     */
    public void handleSwipeMove(float dx, RecyclerView.ViewHolder viewHolder) {
        View swipeView = getSwipeView();
        // dx is the movement since the last event, not the total: moves of 10 and then 15 leave
        // the translation at 25.
        float x = swipeView.getTranslationX() + dx;
        swipeView.setTranslationX(x);
        // Before layout the width is 0, so progress is reported as 0 instead of dividing by zero;
        // with width 400 and x -100 the listener gets -0.25.
        if (listener != null) listener.onItemSwiping(this, getWidth() == 0 ? 0 : x / getWidth());
    }

    /**
     * Whether the last release left the row swiped to a side.
     */
    public boolean isSwiped() {
        return swipedDirection != SwipeDirection.NONE;
    }

    /**
     * On release: past a third of the width, or flung toward the side it was moved to, the row
     * animates out to that side (swiped LEFT or RIGHT); otherwise back to rest (NONE).
     * endListener is told when the animation ends.
     */
    public void handleSwipeUp(Animator.AnimatorListener endListener) {
        float x = getSwipeView().getTranslationX();
        int width = getWidth();
        float target = 0;
        // Width 300, x 90: that is not past 100, but a fling of 500 px/s gives a positive product,
        // so the row goes out to +300; a fling of -500 sends it back to 0. At x 0 the row stays at
        // rest whatever the fling.
        if (x != 0 && (Math.abs(x) > width / 3f || flingSpeed * x > 0)) {
            target = x > 0 ? width : -width;
        }
        swipedDirection = target > 0 ? SwipeDirection.RIGHT : target < 0 ? SwipeDirection.LEFT : SwipeDirection.NONE;
        // Cleared so this release's fling can't decide the next release.
        flingSpeed = 0;
        animateTo(target, endListener);
    }

    /**
     * Puts the row back to rest, not swiped, animated or at once.
     */
    public void resetSwipe(boolean animate) {
        swipedDirection = SwipeDirection.NONE;
        flingSpeed = 0;
        if (animate) {
            animateTo(0, null);
        } else {
            // Without the cancel, a running animation would keep writing translation and undo the
            // instant reset.
            if (animator != null) animator.cancel();
            getSwipeView().setTranslationX(0);
        }
    }

    private void animateTo(float target, Animator.AnimatorListener endListener) {
        // Cancelling also makes the old animation's listeners get onAnimationEnd, so an
        // endListener from an earlier release still hears an end when it is superseded.
        if (animator != null) animator.cancel();
        // Only the end value is given, so the animation starts from wherever the drag left the
        // content.
        animator = ObjectAnimator.ofFloat(getSwipeView(), View.TRANSLATION_X, target);
        animator.setDuration(ANIMATION_DURATION);
        if (endListener != null) animator.addListener(endListener);
        animator.start();
    }
}
