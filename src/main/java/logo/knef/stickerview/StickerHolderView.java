/*
 * A FrameLayout that holds stickers, keeps one as the current selection and reports operations on
 * it to an optional listener. addSticker adds the view and selects it, and setCurrentEdit clears
 * the edit flag on the old selection before setting it on the new one. A click handled by the
 * layout itself clears the selection, and the align, reorder, flip and delete operations act on
 * the current sticker.
 */
package logo.knef.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerHolderView extends FrameLayout {
    /**
     * Kept in insertion order; setStickerPosition reorders only the view children, not this list.
     */
    private List<Sticker> stickers = new ArrayList<>();

    /**
     * Never decreased, so ids returned by addSticker are not reused after deletes.
     */
    private int addedCount = 0;
    private Sticker currentSticker;
    OnStickerOperationListener listener;

    public interface OnStickerOperationListener {
        void onCanvasClicked();
        void onStickerSelected(Sticker sticker);
        void onStickerFlipped(Sticker sticker);
        void onStickerDeleted(Sticker sticker);
        void onStickerEdit(Sticker sticker);
    }

    public StickerHolderView(Context context) {
        this(context, null);
    }

    public StickerHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // use this listener for de-selecting current sticker
        setOnClickListener(new DeselectOnClickListener());
    }

    public long addSticker(Sticker sticker) {
        stickers.add(sticker);
        addView(sticker);
        setCurrentEdit(sticker);
        // Returns the value before the increment, so the first sticker gets 0 and the next 1.
        return addedCount++;
    }

    public void deleteCurrentSticker () {
        Sticker deleted = currentSticker;
        stickers.remove(currentSticker);
        removeView(currentSticker);
        currentSticker = null;
        if (listener != null) listener.onStickerDeleted(deleted);
    }

    public void alignHorizontally () {
        // Centers using current sizes: a 1000 px holder and a 200 px sticker give x = 400.
        if (currentSticker != null) currentSticker.setX(getWidth() / 2.0f - currentSticker.getWidth() / 2.0f);
    }

    public void alignVertically () {
        if (currentSticker != null) currentSticker.setY(getHeight() / 2.0f - currentSticker.getHeight() / 2.0f);
    }

    public Bitmap captureBitmap() {
        // The selection is cleared before drawing and is not restored afterwards.
        setCurrentEdit(null);
        // Call only after layout, because createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    public void flipCurrentSticker () {
        // Only notifies the listener, which may receive null when nothing is selected.
        if (listener != null) listener.onStickerFlipped(currentSticker);
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void setCurrentEdit(Sticker sticker) {
        // The old selection leaves edit mode before the new one enters it, so at most one sticker
        // is in edit mode.
        if (currentSticker != null)
            currentSticker.setEdit(false);
        currentSticker = sticker;
        if (currentSticker != null)
            currentSticker.setEdit(true);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * position counts stickers only. After the current sticker is removed, the non-Sticker
     * children are counted and added as an offset, so two such children and position 1 give index
     * 3.
     */
    public void setStickerPosition (int position) {
        if (currentSticker != null) {
            removeView(currentSticker);
            int rem = 0;
            for (int i =0; i < getChildCount();i++) {
                if (!(getChildAt(i) instanceof Sticker)) {
                    rem++;
                }
            }
            addView(currentSticker, position + rem);
        }
    }

    // helper listener to de-select current sticker
    class DeselectOnClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // The selection is cleared before the listener is notified.
            setCurrentEdit(null);
            if (listener != null) listener.onCanvasClicked();
        }
    }
}
