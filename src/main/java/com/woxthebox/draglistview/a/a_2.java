/*
 * Detects horizontal swipes on RecyclerView children of type b, using a GestureDetector. Every
 * touch event goes through handleTouch, which feeds the detector and, on down, records the b child
 * under the finger as swipeView. The inner listener's onScroll starts the swipe once sideways
 * movement passes the slop test. From then on onInterceptTouchEvent returns true, and RecyclerView
 * sends the rest of the gesture to onTouchEvent. On up or cancel the item runs its release
 * animation, other swiped children are reset and swipeView is cleared, while any scroll-state
 * change resets all swiped children.
 */
package com.woxthebox.draglistview.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class a_2 extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {
    private OnSwipeListener swipeListener;
    private GestureDetector gestureDetector;
    private b swipeView;
    /**
     * Scaled touch slop in pixels, set in attachToRecyclerView; it stays 0 until then.
     */
    private int touchSlop;
    private RecyclerView recyclerView;
    private GestureListener gestureListener;

    public a_2(Context context, OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
        this.gestureListener = new GestureListener();
        this.gestureDetector = new GestureDetector(context, gestureListener);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set at most once per gesture by onScroll and cleared on the next down;
         * onInterceptTouchEvent reports it to RecyclerView.
         */
        private boolean swipeStarted;

        /**
         * Used only by onFling; onScroll repeats these checks without the direction test, which
         * swipeView already passed when it was set.
         */
        private boolean canStartSwipe(MotionEvent e1, MotionEvent e2) {
            return e1 != null && e2 != null && swipeView != null &&
                    recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                    swipeView.getSupportedSwipeDirection() != b.SwipeDirection.NONE;
        }

        boolean isSwipeStarted() {
            return swipeStarted;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Each new gesture starts unswiped, so the slop test must be passed again.
            swipeStarted = false;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (canStartSwipe(e1, e2)) {
                // The velocity reaches the item before handleSwipeUp, because handleTouch feeds
                // the up event to the detector before its own switch runs.
                swipeView.setFlingSpeed(velocityX);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null || swipeView == null ||
                    recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return false;
            }

            float deltaX = Math.abs(e2.getX() - e1.getX());
            float deltaY = Math.abs(e2.getY() - e1.getY());
            // With a slop of 8 px the swipe needs over 16 px sideways and more than twice as much
            // sideways as vertical movement: dx 20, dy 9 starts it (10 > 9), but dx 20, dy 10 does
            // not.
            if (!swipeStarted && deltaX > touchSlop * 2 && deltaX * 0.5f > deltaY) {
                swipeStarted = true;
                // Keeps ancestor views from taking over the rest of the gesture; handleTouch
                // undoes this on up or cancel.
                recyclerView.requestDisallowInterceptTouchEvent(true);
                swipeView.handleSwipeMoveStarted(swipeListener);
                if (swipeListener != null) {
                    swipeListener.onItemSwipeStarted(swipeView);
                }
            }

            if (swipeStarted) {
                // GestureDetector gives distanceX as previous x minus current x, so it is negated:
                // a finger moving 5 px right gives distanceX -5 and a move of +5.
                swipeView.handleSwipeMove(-distanceX, recyclerView.getChildViewHolder(swipeView));
            }
            return swipeStarted;
        }
    }

    public void detachFromRecyclerView() {
        if (recyclerView != null) {
            // A second call does nothing because recyclerView is already null.
            recyclerView.removeOnItemTouchListener(this);
            recyclerView.removeOnScrollListener(this);
        }
        recyclerView = null;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnItemTouchListener(this);
        this.recyclerView.addOnScrollListener(this);
        // Must be called before any touch arrives, because touch handling uses recyclerView
        // without a null check.
        this.touchSlop = ViewConfiguration.get(this.recyclerView.getContext()).getScaledTouchSlop();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // Any state change, to dragging, settling or idle, pushes every b child back, and onScroll
        // refuses to swipe while the list is not idle.
        resetSwipedViews(null);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        handleTouch(recyclerView, event);
        // False until onScroll starts a swipe, so ordinary list scrolling still works for drags
        // that fail the slop test.
        return gestureListener.isSwipeStarted();
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        handleTouch(recyclerView, event);
    }

    private void handleTouch(RecyclerView recyclerView, MotionEvent event) {
        // The detector runs before the action switch, so scroll and fling callbacks for an up
        // event still see swipeView before it is cleared.
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View item = recyclerView.findChildViewUnder(event.getX(), event.getY());
                // Check given item is a swipeable item view
                if (item instanceof b && ((b) item).getSupportedSwipeDirection() != b.SwipeDirection.NONE) {
                    // A touch on a non-matching child leaves swipeView unchanged, and swipeView is
                    // null here after every up or cancel.
                    swipeView = (b) item;
                }
                return;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (swipeView != null) {
                    // Copied into a local because swipeView is cleared below, long before the
                    // animation ends.
                    final b swipedItem = swipeView;
                    // Other swiped children are reset only if this item ended swiped, and the
                    // listener then learns the final direction.
                    swipedItem.handleSwipeUp(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (swipedItem.isSwiped()) {
                                resetSwipedViews(swipedItem);
                            }
                            if (swipeListener != null) {
                                swipeListener.onItemSwipeEnded(swipedItem, swipedItem.getSwipedDirection());
                            }
                        }
                    });
                } else {
                    // A gesture that began on no swipeable item resets all swiped children.
                    resetSwipedViews(null);
                }
                swipeView = null;
                // Lets ancestors intercept again for the next gesture.
                this.recyclerView.requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Calls resetSwipe(true) on every attached child of type b except selectedItem; null excludes
     * none, and only children currently laid out are visited.
     */
    public void resetSwipedViews(View selectedItem) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (!(child instanceof b) || child == selectedItem) {
                continue;
            }
            ((b) child).resetSwipe(true);
        }
    }

    public void setSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * onItemSwipeStarted fires when a swipe starts and onItemSwipeEnded after the release
     * animation ends. The listener may be null.
     */
    public interface OnSwipeListener {
        void onItemSwipeStarted(b item);
        void onItemSwiping(b item, float swipeProgress);
        void onItemSwipeEnded(b item, b.SwipeDirection swipedDirection);
    }
}
