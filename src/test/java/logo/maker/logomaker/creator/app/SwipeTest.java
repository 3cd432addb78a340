/*
 * Lays out a RecyclerView of three 60-px b rows in a bare activity and attaches the a_2 swipe
 * helper with a listener that records starts, progress and ends. drag() sends a down event, evenly
 * spaced moves 16 ms apart, an optional hold and an up. idleFor then lets the settle animation
 * finish, and only then is the end reported. The tests check the swipe direction, that progress
 * follows the content's shift, the spring-back of a short drag, and that a vertical drag is
 * ignored.
 */
package logo.maker.logomaker.creator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.woxthebox.draglistview.a.a_2;
import com.woxthebox.draglistview.a.b;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The swipe helper a_2 on a RecyclerView of swipeable rows (b).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeTest {
    /**
     * drag() computes its y from this value, so row n spans n*60 to n*60+60 from the top of the
     * list.
     */
    private static final int ROW_HEIGHT = 60;

    private RecyclerView list;
    /**
     * JUnit makes a new instance for each test, so these records start empty every time.
     */
    private final List<b> starts = new ArrayList<>();
    private final List<Float> progress = new ArrayList<>();
    private final List<b.SwipeDirection> ends = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                b row = new b(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                // A row's single child is the part that slides; shift() reads that child's
                // translationX, while the row's own translation stays at 0.
                row.addView(new View(parent.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(list);
        // Idling lets layout run, so the rows exist as children before the helper is attached and
        // before row() reads them.
        idleFor(100);
        new a_2(activity, new a_2.OnSwipeListener() {
            @Override
            public void onItemSwipeStarted(b item) {
                starts.add(item);
            }

            @Override
            public void onItemSwiping(b item, float swipeProgress) {
                progress.add(swipeProgress);
            }

            @Override
            public void onItemSwipeEnded(b item, b.SwipeDirection swipedDirection) {
                ends.add(swipedDirection);
            }
        }).attachToRecyclerView(list);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private b row(int position) {
        // Child index equals adapter position here because all three rows (180 px in total) fit on
        // screen and the list never scrolls.
        return (b) list.getChildAt(position);
    }

    private static float shift(b row) {
        return row.getChildAt(0).getTranslationX();
    }

    /**
     * Drags from the middle of a row by (dx, dy) in steps of 16 ms, holds still for holdMs, then
     * releases.
     */
    private void drag(int position, float dx, float dy, int steps, long holdMs) {
        float x = list.getWidth() / 2f;
        // For example, position 1 gives y = 90 and, on a 320-px list, x = 160.
        float y = position * ROW_HEIGHT + ROW_HEIGHT / 2f;
        long down = SystemClock.uptimeMillis();
        long t = down;
        dispatch(down, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= steps; i++) {
            t += 16;
            // Each step moves an equal fraction i/steps of the way; dx = -200 over 10 steps is 20
            // px to the left per event.
            dispatch(down, t, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps);
        }
        // The hold repeats the final point holdMs later, so the release carries almost no velocity
        // and only the distance decides the result.
        if (holdMs > 0) {
            t += holdMs;
            dispatch(down, t, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        }
        // The release comes 16 ms after the last move, at the final point.
        dispatch(down, t + 16, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private void dispatch(long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void horizontalDragSwipesRowToThatSideAndReportsIt() {
        // Drag lengths are sized against this width; -200 px is 62.5% of 320.
        assertEquals(320, list.getWidth());
        b first = row(0);
        drag(0, -200, 0, 10, 0);
        assertEquals(1, starts.size());
        assertEquals(first, starts.get(0));
        assertTrue(progress.size() > 1);
        // Progress follows the content's shift as a fraction of the width, negative to the left.
        float last = progress.get(progress.size() - 1);
        assertTrue(last < -0.3f);
        assertEquals(last, shift(first) / first.getWidth(), 0.001f);
        // No end is reported at release; it arrives only once the settle animation has run.
        assertTrue(ends.isEmpty());

        idleFor(1000);
        assertEquals(1, ends.size());
        assertEquals(b.SwipeDirection.LEFT, ends.get(0));
        assertEquals(b.SwipeDirection.LEFT, first.getSwipedDirection());
        // A completed left swipe leaves the content exactly one width to the left, -320 px, while
        // the row itself stays where it is.
        assertEquals(-first.getWidth(), shift(first), 0.5f);
        assertEquals(0f, first.getTranslationX(), 0f);

        // A right swipe on another row; the swiped first row goes back to rest.
        drag(1, 200, 0, 10, 0);
        assertEquals(row(1), starts.get(1));
        assertTrue(progress.get(progress.size() - 1) > 0.3f);
        idleFor(1000);
        assertEquals(b.SwipeDirection.RIGHT, ends.get(1));
        assertEquals(row(1).getWidth(), shift(row(1)), 0.5f);
        // Starting a swipe on another row returns the first row to rest and clears its swiped
        // direction.
        assertEquals(b.SwipeDirection.NONE, first.getSwipedDirection());
        assertEquals(0f, shift(first), 0.5f);
    }

    @Test
    public void shortDragSpringsBack_verticalDragStartsNoSwipe() {
        // Past the start threshold but short of a third of the width, and still at release.
        drag(0, -120, 0, 12, 200);
        assertEquals(1, starts.size());
        assertTrue(shift(row(0)) < -80);
        idleFor(1000);
        assertEquals(1, ends.size());
        assertEquals(b.SwipeDirection.NONE, ends.get(0));
        assertEquals(b.SwipeDirection.NONE, row(0).getSwipedDirection());
        assertEquals(0f, shift(row(0)), 0.5f);

        progress.clear();
        // A mainly vertical drag (dy 100, dx 10) starts no swipe, reports no progress and leaves
        // the row's content at exactly 0.
        drag(1, 10, 100, 10, 0);
        idleFor(1000);
        assertEquals(1, starts.size());
        assertTrue(progress.isEmpty());
        assertFalse(row(1).isSwiped());
        assertEquals(0f, shift(row(1)), 0f);
    }
}
