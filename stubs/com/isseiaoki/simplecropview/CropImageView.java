// Stand-in for com.isseiaoki.simplecropview.CropImageView of SimpleCropView (not served by any
// registry): shows a bitmap with a movable crop frame over it and cuts that frame out.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.Callback;
import com.isseiaoki.simplecropview.callback.CropCallback;

/**
 * The bitmap is drawn fitted and centred in the view, and the crop frame is kept in bitmap pixels.
 * Dragging inside the frame moves it; in FREE mode dragging near a corner resizes it.
 */
public class CropImageView extends ImageView {
    /** Frame ratios, width : height; FREE has none. */
    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int w, h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    /** Rotation of the bitmap, clockwise or counter-clockwise. */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final int DRAG_NONE = -1, DRAG_MOVE = 4; // 0..3 are the corners being dragged

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF frame = new RectF();
    private final float density;
    private Bitmap bitmap;
    private int ratioW, ratioH;
    private int drag = DRAG_NONE;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Shows the bitmap and resets the frame to the largest centred one of the ratio. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        setRatio(mode.w, mode.h);
    }

    /** Uses a custom frame ratio of w : h. */
    public void setCustomRatio(int w, int h) {
        setRatio(w, h);
    }

    private void setRatio(int w, int h) {
        ratioW = w;
        ratioH = h;
        resetFrame();
    }

    /** Rotates the bitmap itself and resets the frame. */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    /**
     * Cuts the frame out of the bitmap and posts it to cropCallback on the main thread, or posts
     * onError when no bitmap is shown. Saving is not done: saveUri and saveCallback are unused.
     */
    public void startCrop(Uri saveUri, final CropCallback cropCallback, Callback saveCallback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (bitmap == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cropCallback.onError(new IllegalStateException("No image to crop"));
                }
            });
            return;
        }
        // The frame is cut out on the calling thread and only the result is posted, whereas
        // SimpleCropView crops asynchronously.
        int x = Math.max(0, (int) frame.left), y = Math.max(0, (int) frame.top);
        int w = Math.max(1, Math.min((int) frame.width(), bitmap.getWidth() - x));
        int h = Math.max(1, Math.min((int) frame.height(), bitmap.getHeight() - y));
        final Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, w, h);
        handler.post(new Runnable() {
            @Override
            public void run() {
                cropCallback.onSuccess(cropped);
            }
        });
    }

    private void resetFrame() {
        if (bitmap != null) {
            float bw = bitmap.getWidth(), bh = bitmap.getHeight(), w = bw, h = bh;
            if (ratioW > 0 && ratioH > 0) {
                if (bw * ratioH > bh * ratioW) w = bh * ratioW / ratioH;
                else h = bw * ratioH / ratioW;
            }
            frame.set((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
        }
        invalidate();
    }

    /** Scale from bitmap pixels to view pixels, fitting the bitmap inside the padded view. */
    private float scale() {
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(vw / bitmap.getWidth(), vh / bitmap.getHeight());
    }

    private float offsetX(float scale) {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - bitmap.getWidth() * scale) / 2;
    }

    private float offsetY(float scale) {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - bitmap.getHeight() * scale) / 2;
    }

    /** Draws the bitmap itself (rather than through ImageView) so it matches the frame mapping. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float s = scale(), ox = offsetX(s), oy = offsetY(s);
        Matrix m = new Matrix();
        m.setScale(s, s);
        m.postTranslate(ox, oy);
        canvas.drawBitmap(bitmap, m, paint);
        RectF image = new RectF(ox, oy, ox + bitmap.getWidth() * s, oy + bitmap.getHeight() * s);
        RectF f = new RectF(ox + frame.left * s, oy + frame.top * s, ox + frame.right * s, oy + frame.bottom * s);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(image.left, image.top, image.right, f.top, paint);
        canvas.drawRect(image.left, f.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, image.right, f.bottom, paint);
        paint.setColor(Color.WHITE);
        if (ratioW == 0) {
            for (int c = 0; c < 4; c++) {
                canvas.drawCircle(c % 2 == 0 ? f.left : f.right, c < 2 ? f.top : f.bottom, 6 * density, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(f, paint);
    }

    /** Touches are handled in bitmap pixels: view position minus offset, over the scale. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return false;
        float s = scale();
        float x = (event.getX() - offsetX(s)) / s, y = (event.getY() - offsetY(s)) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drag = DRAG_NONE;
                float reach = 24 * density / s;
                // Corner handles work only in FREE mode here, whereas SimpleCropView also lets a
                // fixed-ratio frame be resized while keeping its ratio.
                for (int c = 0; ratioW == 0 && c < 4; c++) {
                    float cx = c % 2 == 0 ? frame.left : frame.right, cy = c < 2 ? frame.top : frame.bottom;
                    if (Math.abs(x - cx) <= reach && Math.abs(y - cy) <= reach) drag = c;
                }
                if (drag == DRAG_NONE && frame.contains(x, y)) drag = DRAG_MOVE;
                lastX = x;
                lastY = y;
                return drag != DRAG_NONE;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_MOVE) moveFrame(x - lastX, y - lastY);
                else if (drag != DRAG_NONE) moveCorner(drag, x, y, 32 * density / s);
                lastX = x;
                lastY = y;
                invalidate();
                return drag != DRAG_NONE;
            default:
                boolean dragging = drag != DRAG_NONE;
                drag = DRAG_NONE;
                return dragging;
        }
    }

    /** Moves the frame by (dx, dy), keeping it inside the bitmap. */
    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
        dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Puts corner c (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right) at (x, y). */
    private void moveCorner(int c, float x, float y, float minSize) {
        if (c % 2 == 0) frame.left = Math.max(0, Math.min(x, frame.right - minSize));
        else frame.right = Math.min(bitmap.getWidth(), Math.max(x, frame.left + minSize));
        if (c < 2) frame.top = Math.max(0, Math.min(y, frame.bottom - minSize));
        else frame.bottom = Math.min(bitmap.getHeight(), Math.max(y, frame.top + minSize));
    }
}
