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
    private b e;
    private GestureDetector b_3;
    private com.woxthebox.draglistview.a.b c;
    private int f;
    private RecyclerView d;
    private a_3 a;

    public a_2(Context context, b swipeListener) {
        this.e = swipeListener;
        this.a = new a_3();
        this.b_3 = new GestureDetector(context, a);
    }

    private class a_3 extends GestureDetector.SimpleOnGestureListener {
        private boolean b_3;

        private boolean a(MotionEvent e1, MotionEvent e2) {
            return e1 != null && e2 != null && c != null &&
                    d.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                    c.getSupportedSwipeDirection() != com.woxthebox.draglistview.a.b.a_2.NONE;
        }

        boolean a() {
            return b_3;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Resets the swipe flag at the start of every gesture so state never carries over.
            b_3 = false;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (a(e1, e2)) {
                c.setFlingSpeed(velocityX);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null || c == null ||
                    d.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return false;
            }

            float deltaX = Math.abs(e2.getX() - e1.getX());
            float deltaY = Math.abs(e2.getY() - e1.getY());
            // Starts a swipe only once horizontal travel exceeds twice the touch slop and is more
            // than twice the vertical travel. With a slop of 8 px, deltaX must pass 16, and a
            // deltaX of 30 needs deltaY under 15.
            if (!b_3 && deltaX > f * 2 && deltaX * 0.5f > deltaY) {
                b_3 = true;
                // Stops parent views from intercepting the rest of this gesture once it is claimed
                // as horizontal.
                d.requestDisallowInterceptTouchEvent(true);
                c.a(e);
                if (e != null) {
                    e.a(c);
                }
            }

            if (b_3) {
                // GestureDetector reports distanceX as previous minus current position, so the
                // sign is flipped to follow the finger.
                c.a(-distanceX, d.getChildViewHolder(c));
            }
            return b_3;
        }
    }

    public void a() {
        if (d != null) {
            // A second call does nothing because d is already null.
            d.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) this);
            d.removeOnScrollListener((RecyclerView.OnScrollListener) this);
        }
        d = null;
    }

    public void a(RecyclerView recyclerView) {
        this.d = recyclerView;
        this.d.addOnItemTouchListener((RecyclerView.OnItemTouchListener) this);
        this.d.addOnScrollListener((RecyclerView.OnScrollListener) this);
        // Must be called before any touch arrives, because touch handling uses d without a null
        // check.
        this.f = ViewConfiguration.get(this.d.getContext()).getScaledTouchSlop();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // Any scroll state change passes null, so no child is excluded.
        a((View) null);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        c(recyclerView, event);
        // Intercepts only after a swipe has started, so taps and vertical scrolls still reach the
        // list.
        return a.a();
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        c(recyclerView, event);
    }

    private void c(RecyclerView recyclerView, MotionEvent event) {
        b_3.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View item = recyclerView.findChildViewUnder(event.getX(), event.getY());
                // Check given item is a swipeable item view
                if (item instanceof com.woxthebox.draglistview.a.b && ((com.woxthebox.draglistview.a.b) item).getSupportedSwipeDirection() != com.woxthebox.draglistview.a.b.a_2.NONE) {
                    // A touch on a non-matching child leaves c unchanged, and c is null here after
                    // every up or cancel.
                    c = (com.woxthebox.draglistview.a.b) item;
                }
                return;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (c != null) {
                    // Copied into a local because c is cleared below, long before the animation
                    // ends.
                    final com.woxthebox.draglistview.a.b swipedItem = c;
                    swipedItem.a(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (swipedItem.b()) {
                                a(swipedItem);
                            }
                            if (e != null) {
                                e.a(swipedItem, swipedItem.getSwipedDirection());
                            }
                        }
                    });
                } else {
                    a((View) null);
                }
                c = null;
                // Re-enables parent interception for the next gesture.
                d.requestDisallowInterceptTouchEvent(false);
        }
    }

    public void a(View selectedItem) {
        int childCount = d.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = d.getChildAt(i);
            // Only currently attached children are visited; selectedItem and other view types are
            // skipped.
            if (!(child instanceof com.woxthebox.draglistview.a.b) || child == selectedItem) {
                continue;
            }
            ((com.woxthebox.draglistview.a.b) child).a(true);
        }
    }

    public void a(b swipeListener) {
        this.e = swipeListener;
    }

    /**
     * a(item) fires when a swipe starts and a(item, direction) after the release animation ends.
     * The listener may be null.
     */
    public interface b {
        void a(com.woxthebox.draglistview.a.b item);
        void a(com.woxthebox.draglistview.a.b item, float swipeProgress);
        void a(com.woxthebox.draglistview.a.b item, com.woxthebox.draglistview.a.b.a_2 swipedDirection);
    }
}
