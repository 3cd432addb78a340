/*
 * Runs MainActivity on a fixed 411x891dp screen and opens the editor by clicking the frame. It
 * adds stickers by answering each request code 513 with the but_1 drawable. The tests then drive
 * StickerHolderView with synthetic touches and the edit panel's seek bars and buttons. They check
 * the selected sticker's position, size, rotation, alpha, flip and deletion, including its removal
 * from the layers list.
 */
package logo.maker.logomaker.creator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragListView;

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

/** Selecting, moving, resizing and editing a sticker on MainFrag's holder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StickerEditTest {
    /**
     * Set by openEditorWithStickers, so each test must call that before using them.
     */
    private MainActivity main;
    private StickerHolderView holder;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the editor on the first size and adds n stickers through the 513 result. */
    private void openEditorWithStickers(int n) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Clicking the frame picks the first size and brings up the editor with its sticker
        // holder.
        main.findViewById(R.id.frame).performClick();
        idle();
        holder = main.findViewById(R.id.stickerHolderView);
        for (int i = 0; i < n; i++) {
            main.findViewById(R.id.btnInsertIcon).performClick();
            idle();
            // The insert button starts an activity for result with code 513; the reply carries the
            // drawable id under "res", and a RESULT_OK reply adds one sticker as a child of the
            // holder.
            ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(513, request.requestCode);
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("res", R.drawable.but_1));
            idle();
        }
        assertEquals(n, holder.getChildCount());
    }

    /** Sends a touch to the holder at (x, y) in its own coordinates. */
    private static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Built with meta state 0 and dispatched straight to the target, so x and y are in the
        // target's own coordinates with no parent offset.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The sticker's control with the given corner gravity (Sticker.addControl). */
    private static View control(Sticker sticker, int gravity) {
        for (int i = 0; i < sticker.getChildCount(); i++) {
            View child = sticker.getChildAt(i);
            // Controls are told apart only by their corner gravity, so the first child with a
            // matching gravity is taken; their layout params are expected to be FrameLayout
            // params.
            if (((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == gravity) return child;
        }
        throw new AssertionError("no control");
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private SeekBar bar(int id) {
        return main.findViewById(id);
    }

    @Test
    public void touchSelectsAndMovesAndHandleResizes() {
        openEditorWithStickers(1);
        Sticker sticker = (Sticker) holder.getChildAt(0);
        View contEdit = main.findViewById(R.id.contEdit);
        // performClick on the empty holder clears the selection and hides the edit panel.
        holder.performClick(); // a canvas tap deselects
        idle();
        assertNull(holder.getCurrentSticker());
        assertFalse(contEdit.isShown());

        // Centre of the sticker in holder coordinates, from its position plus half its size; the
        // same frame as the touches below.
        float cx = sticker.getX() + sticker.getWidth() / 2f, cy = sticker.getY() + sticker.getHeight() / 2f;
        float x0 = sticker.getX(), y0 = sticker.getY();
        touch(holder, MotionEvent.ACTION_DOWN, cx, cy);
        assertSame(sticker, holder.getCurrentSticker());
        assertTrue(contEdit.isShown());
        // A move of (+30, +20) shifts the sticker by exactly that much, with no slop subtracted.
        touch(holder, MotionEvent.ACTION_MOVE, cx + 30, cy + 20);
        touch(holder, MotionEvent.ACTION_UP, cx + 30, cy + 20);
        assertEquals(x0 + 30, sticker.getX(), 0.01);
        assertEquals(y0 + 20, sticker.getY(), 0.01);
        idle();

        // The bottom-end control is the resize handle, and it is visible once the sticker is
        // selected.
        View handle = control(sticker, Gravity.BOTTOM | Gravity.END);
        assertEquals(View.VISIBLE, handle.getVisibility());
        int w = sticker.getWidth(), h = sticker.getHeight();
        // The handle's centre in holder coordinates is the sticker's origin plus the handle's
        // offset inside the sticker plus half the handle's size.
        float hx = sticker.getX() + handle.getLeft() + handle.getWidth() / 2f;
        float hy = sticker.getY() + handle.getTop() + handle.getHeight() / 2f;
        touch(holder, MotionEvent.ACTION_DOWN, hx, hy);
        touch(holder, MotionEvent.ACTION_MOVE, hx + 40, hy + 25);
        touch(holder, MotionEvent.ACTION_UP, hx + 40, hy + 25);
        idle();
        // Dragging the handle by (+40, +25) adds exactly 40 to the width and 25 to the height.
        assertEquals(w + 40, sticker.getWidth());
        assertEquals(h + 25, sticker.getHeight());
    }

    @Test
    public void controlsAndEditPanelActOnSelectedSticker() {
        openEditorWithStickers(2);
        Sticker other = (Sticker) holder.getChildAt(0), sticker = (Sticker) holder.getChildAt(1);
        View mainView = sticker.getMainView();
        float cx = sticker.getX() + sticker.getWidth() / 2f, cy = sticker.getY() + sticker.getHeight() / 2f;
        touch(holder, MotionEvent.ACTION_DOWN, cx, cy);
        touch(holder, MotionEvent.ACTION_UP, cx, cy);
        idle();

        // Expected mappings: horizontal 100 gives rotationY 25, vertical 50 gives rotationX -25,
        // rotate 270 gives a rotation of 90, and opacity 40 gives alpha 0.5.
        bar(R.id.sbRotateH).setProgress(100);
        bar(R.id.sbRotateV).setProgress(50);
        bar(R.id.sbRotate).setProgress(270);
        bar(R.id.sbOpacity).setProgress(40);
        assertEquals(25f, mainView.getRotationY(), 0.01);
        assertEquals(-25f, mainView.getRotationX(), 0.01);
        assertEquals(90f, sticker.getRotation(), 0.01);
        assertEquals(0.5f, mainView.getAlpha(), 0.01);
        // Only the selected sticker changes; the other sticker keeps rotation 0.
        assertEquals(0f, other.getRotation(), 0.01);

        click(R.id.ivCenterHorizontal);
        click(R.id.ivCenterVertical);
        // Centering puts the sticker at half the free space on each axis, (holder size - sticker
        // size) / 2.
        assertEquals((holder.getWidth() - sticker.getWidth()) / 2f, sticker.getX(), 0.01);
        assertEquals((holder.getHeight() - sticker.getHeight()) / 2f, sticker.getY(), 0.01);

        // Reset returns both tilts and the rotation to 0 and the alpha to 1.
        click(R.id.ivReset);
        assertEquals(0f, mainView.getRotationY(), 0.01);
        assertEquals(0f, mainView.getRotationX(), 0.01);
        assertEquals(0f, sticker.getRotation(), 0.01);
        assertEquals(1f, mainView.getAlpha(), 0.01);

        // A flipped sticker keeps its mirror: the horizontal value is offset by -180.
        control(sticker, Gravity.TOP | Gravity.END).performClick();
        assertTrue(sticker.isFlipped());
        bar(R.id.sbRotateH).setProgress(100);
        assertEquals(-155f, mainView.getRotationY(), 0.01);

        // The top-start control deletes the selected sticker from the holder and from the layers
        // adapter, whose items are pairs that hold the sticker as their second element.
        control(sticker, Gravity.TOP | Gravity.START).performClick();
        idle();
        assertEquals(1, holder.getChildCount());
        assertSame(other, holder.getChildAt(0));
        DragItemAdapter<?, ?> layers = ((DragListView) main.findViewById(R.id.rvLayers)).getAdapter();
        assertEquals(1, layers.getItemCount());
        assertSame(other, ((Pair<?, ?>) layers.getItemList().get(0)).second);
    }
}
