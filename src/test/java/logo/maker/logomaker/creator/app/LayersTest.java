/*
 * Builds the editor with three stickers, opens the layers panel and drives a real long-press drag
 * with dispatched MotionEvents. It checks that the list rows and the sticker holder's child order
 * stay reversed mirrors of each other. Stickers are added by answering the insert-icon
 * activity-for-result with a drawable id, so holder child 0 is the oldest and child 2 the newest
 * one, on top. The looper is advanced in virtual time so that long-press timeouts and drag
 * animations complete.
 */
package logo.maker.logomaker.creator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.woxthebox.draglistview.DragListView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import logo.knef.stickerview.Sticker;
import logo.knef.stickerview.StickerHolderView;
import logo.maker.logomaker.creator.app.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The layers list mirrors the stacking order, and a dragged row restacks its sticker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class LayersTest {
    /**
     * Set by openEditorWithThreeStickers; the helpers below read these fields, so every test calls
     * it first.
     */
    private MainActivity main;
    private StickerHolderView holder;
    private DragListView layers;

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Opens the editor and adds three stickers through the 513 result. */
    private void openEditorWithThreeStickers() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With 0 ms this runs only tasks already due, without moving the clock.
        idleFor(0);
        main.findViewById(R.id.frame).performClick();
        idleFor(0);
        holder = main.findViewById(R.id.stickerHolderView);
        layers = main.findViewById(R.id.rvLayers);
        int[] res = {R.drawable.but_1, R.drawable.but_2, R.drawable.but_3};
        for (int r : res) {
            main.findViewById(R.id.btnInsertIcon).performClick();
            idleFor(0);
            ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
            // Answers the pending request as the picker screen would, with the chosen drawable id
            // under "res".
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("res", r));
            idleFor(0);
        }
    }

    private static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time and the meta state is 0. Events go to the DragListView
        // rather than a row, so its own touch handling sees the whole gesture, and each event is
        // recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    @SuppressWarnings("unchecked")
    private List<Pair<Long, Sticker>> items() {
        return (List<Pair<Long, Sticker>>) layers.getAdapter().getItemList();
    }

    /** Row i shows the sticker at holder child 2 - i. */
    private void assertMirrored() {
        RecyclerView rv = layers.getRecyclerView();
        for (int i = 0; i < 3; i++) {
            View row = rv.getLayoutManager().findViewByPosition(i);
            // Checked two ways, through the Pair tag on each laid-out row's cont view and through
            // the adapter's backing list, so both the displayed rows and the data follow the
            // stack.
            assertSame("row " + i, holder.getChildAt(2 - i), ((Pair<?, ?>) row.findViewById(R.id.cont).getTag()).second);
            assertSame(holder.getChildAt(2 - i), items().get(i).second);
        }
    }

    @Test
    public void layersListMirrorsStackAndDragRestacks() {
        openEditorWithThreeStickers();
        Sticker oldest = (Sticker) holder.getChildAt(0), newest = (Sticker) holder.getChildAt(2);
        main.findViewById(R.id.fabLayers).performClick();
        idleFor(0);
        assertEquals(View.VISIBLE, layers.getVisibility());
        assertMirrored();
        assertSame(newest, items().get(0).second);

        // Long press on the last row (the bottom sticker), drag it to the top row, drop.
        RecyclerView rv = layers.getRecyclerView();
        View last = rv.getLayoutManager().findViewByPosition(2), first = rv.getLayoutManager().findViewByPosition(0);
        // Horizontal centre of the row and vertical centre of the last row, in the list's
        // coordinates.
        float x = last.getWidth() / 2f, y = last.getTop() + last.getHeight() / 2f;
        touch(layers, MotionEvent.ACTION_DOWN, x, y);
        // One second of virtual time passes the long-press timeout so dragging starts; the pressed
        // row's sticker also becomes the holder's current one.
        idleFor(1000);
        assertSame(oldest, holder.getCurrentSticker());
        // Moves up in 10-pixel steps, idling 20 ms each, until the point is above the first row's
        // top. Dropping 5 px below that top lands the row at position 0.
        for (float ty = y; ty > first.getTop(); ty -= 10) {
            touch(layers, MotionEvent.ACTION_MOVE, x, ty);
            idleFor(20);
        }
        touch(layers, MotionEvent.ACTION_UP, x, first.getTop() + 5);
        idleFor(1000);
        // The dropped sticker is now the holder's last child, drawn on top, and also the first
        // row.
        assertSame(oldest, holder.getChildAt(2));
        assertSame(oldest, items().get(0).second);
        assertMirrored();

        // A tap only hints.
        rv.getLayoutManager().findViewByPosition(1).performClick();
        idleFor(0);
        assertEquals(main.getString(R.string.longPressToDrag), ShadowToast.getTextOfLatestToast());
        assertMirrored();
    }
}
