/*
 * Builds a sticker that can be selected, dragged, resized, flipped and deleted inside a
 * StickerHolderView. The constructor sets a default square size, adds the three corner controls,
 * and only then asks the subclass for its main view. It places that view at index 0 beneath the
 * controls, with margins. Touches on the body select this sticker through the holder and move it
 * by raw screen deltas. The resize handle rewrites the layout params. The body drag and the handle
 * drag share lastRawX and lastRawY, which each of them resets on its own ACTION_DOWN. Delete and
 * flip clicks are routed through the holder. The controls appear only through setEdit.
 */
package logo.knef.stickerview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the StickerHolderView: the subclass's main view with a delete control (top left),
 * a flip control (top right) and a resize handle (bottom right) around it. The main view keeps a
 * margin of half a control on every side, so the controls overlap its corners only.
 */
public abstract class Sticker extends FrameLayout {
    /**
     * Density-independent sizes, turned into pixels once in the constructor.
     */
    private static final float CONTROL_SIZE_DP = 24.0f;
    private static final float DEFAULT_SIZE_DP = 200.0f;

    /**
     * Kept equal to the layout params' width and height; the resize handle updates both together.
     */
    protected int stickerWidth, stickerHeight;

    private final StickerHolderView holder;
    private final GestureDetector gestureDetector;
    private final int controlSize;
    private ImageView imageViewDelete;
    private ImageView imageViewFlip;
    private ImageView imageViewResize;
    private View mainView;
    /**
     * Changed only by flip, so it records whether the main view currently carries the extra half
     * turn.
     */
    private boolean flipped;
    // Raw (screen) position of the previous event of a drag, on the sticker or on the handle.
    private float lastRawX, lastRawY;

    public Sticker(Context context, StickerHolderView holder) {
        super(context);
        this.holder = holder;
        // dpToPx at density 2.0 gives 24dp = 48px, so the controls are 48px and the default
        // sticker is 400px square.
        controlSize = dpToPx(CONTROL_SIZE_DP, context);
        // Both sides start at the same default, so a new sticker is square until a subclass or the
        // handle changes it.
        stickerWidth = stickerHeight = dpToPx(DEFAULT_SIZE_DP, context);
        // Set at once: subclasses size the sticker through getLayoutParams() before it is added.
        setLayoutParams(new FrameLayout.LayoutParams(stickerWidth, stickerHeight));
        // 3D rotations of the main view may project past the sticker's bounds.
        setClipChildren(false);

        // The controls are added first, so they sit at indices 0 to 2 until the main view is
        // inserted at index 0 and pushes them above it.
        imageViewDelete = addControl(R.drawable.sticker_delete, Gravity.TOP | Gravity.START);
        imageViewFlip = addControl(R.drawable.sticker_flip, Gravity.TOP | Gravity.END);
        imageViewResize = addControl(R.drawable.sticker_resize, Gravity.BOTTOM | Gravity.END);

        // The controls exist before getMainView, so a subclass can hide one there.
        mainView = getMainView();
        // A FrameLayout.LayoutParams set by the subclass is kept, with its size and gravity; any
        // other params are replaced by match-parent on both sides.
        FrameLayout.LayoutParams params = mainView.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) mainView.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // These margins overwrite any the subclass set. At density 2 the main view inside a 400px
        // sticker is 352px square, and each control's centre lands on one of its corners.
        params.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        // Index 0 is drawn first, so the controls draw over the main view and also get touches
        // first.
        addView(mainView, 0, params);

        imageViewDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Making this sticker the current edit first means the holder deletes this one,
                // even when another sticker was selected.
                Sticker.this.holder.setCurrentEdit(Sticker.this);
                Sticker.this.holder.deleteCurrentSticker();
            }
        });
        imageViewFlip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local mirror happens before the holder is told, so the holder sees the new
                // isFlipped value.
                flip();
                Sticker.this.holder.flipCurrentSticker();
            }
        });
        imageViewResize.setOnTouchListener(new ResizeTouchListener());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The holder's listener may be null, and then a double tap does nothing beyond
                // consuming the gesture.
                if (Sticker.this.holder.listener != null) Sticker.this.holder.listener.onStickerEdit(Sticker.this);
                return true;
            }
        });
        // Controls show only while the holder has this sticker in edit.
        showControls(false);
    }

    private ImageView addControl(int drawableRes, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawableRes);
        control.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(controlSize, controlSize, gravity);
        addView(control, params);
        return control;
    }

    /**
     * Built by the subclass; called once from the constructor, after the controls exist.
     */
    public abstract View getMainView();

    public ImageView getImageViewFlip() {
        return imageViewFlip;
    }

    /**
     * A control hidden with GONE (as TextSticker does with flip) stays hidden.
     */
    protected void showControls(boolean show) {
        // INVISIBLE keeps the controls' space and corner positions, so toggling edit mode never
        // moves the main view.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        imageViewDelete.setVisibility(visibility);
        imageViewResize.setVisibility(visibility);
        if (imageViewFlip.getVisibility() != View.GONE) imageViewFlip.setVisibility(visibility);
    }

    public void setEdit(boolean edit) {
        showControls(edit);
    }

    /**
     * Mirrors the main view by turning it 180 degrees about the Y axis, the same axis the
     * horizontal slider uses; MainFrag subtracts 180 from the slider value for a flipped sticker,
     * so moving the slider keeps the mirror.
     */
    private void flip() {
        flipped = !flipped;
        // The half turn is added on top of the current rotation, so a rotation set earlier
        // survives: 30 flips to -150, and a second flip returns it to 30.
        mainView.setRotationY(mainView.getRotationY() + (flipped ? -180f : 180f));
    }

    public boolean isFlipped() {
        return flipped;
    }

    /**
     * Rotation of the main view about the Y axis, in degrees (including -180 when flipped).
     */
    public void setHorizontalRotation(float rotation) {
        mainView.setRotationY(rotation);
    }

    /**
     * Rotation of the main view about the X axis, in degrees.
     */
    public void setVerticalRotation(float rotation) {
        mainView.setRotationX(rotation);
    }

    /**
     * Alpha of the main view, 0..1; the controls stay opaque.
     */
    public void setOpacity(float opacity) {
        mainView.setAlpha(opacity);
    }

    public static int dpToPx(float dp, Context context) {
        // Rounded to the nearest pixel: 24dp at density 1.5 is 36px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A touch selects the sticker, a drag moves it and a double tap asks for an edit. The controls
     * are clickable, so their touches never reach here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because setX moves this view, so coordinates relative
                // to the view would shift under the finger on every move.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                holder.setCurrentEdit(this);
                if (holder.listener != null) holder.listener.onStickerSelected(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // If the raw x goes from 100 to 112, the sticker moves 12px right, whatever its
                // current position.
                setX(getX() + event.getRawX() - lastRawX);
                setY(getY() + event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
        }
        // After the selection, so a double tap's edit panel replaces the one the selection shows.
        gestureDetector.onTouchEvent(event);
        // Consuming ACTION_DOWN is what makes the later MOVE events reach this view.
        return true;
    }

    /**
     * Dragging the handle grows or shrinks the sticker by the drag distance, down to two controls
     * a side.
     */
    private class ResizeTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // With 48px controls the sticker can't go below 96px a side, which keeps the
                    // three controls from overlapping.
                    int minSize = controlSize * 2;
                    // params.width is the pixel width set earlier. At 400 wide, a drag of +30
                    // gives 430, and a drag of -400 stops at the 96 minimum.
                    stickerWidth = Math.max(minSize, Math.round(params.width + event.getRawX() - lastRawX));
                    stickerHeight = Math.max(minSize, Math.round(params.height + event.getRawY() - lastRawY));
                    params.width = stickerWidth;
                    params.height = stickerHeight;
                    // Setting the params again requests a new layout, so the new size shows on the
                    // next pass.
                    setLayoutParams(params);
                    // These are updated even when the size was clamped, so dragging back out grows
                    // the sticker at once, without first making up the overshoot.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
            }
            return true;
        }
    }
}
