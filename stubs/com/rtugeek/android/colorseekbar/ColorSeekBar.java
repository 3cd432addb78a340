// Stand-in for com.rtugeek.android.colorseekbar.ColorSeekBar (not served by any registry): a
// horizontal colour bar with a thumb, reporting the colour under the thumb.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour mapping: position p in 0..max gives f = p / max along the bar. The colour is the linear
 * RGB blend between these stops: black up to f = 0.05, red at 0.10, then every 0.13 the next hue
 * (yellow, green, cyan, blue, magenta) up to red again at 0.88, and white from 0.95 to 1.
 */
public class ColorSeekBar extends View {
    private static final float[] STOPS = {0f, 0.05f, 0.10f, 0.23f, 0.36f, 0.49f, 0.62f, 0.75f, 0.88f, 0.95f, 1f};
    private static final int[] COLORS = {Color.BLACK, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED, Color.WHITE, Color.WHITE};

    /** Listener called with the bar position, the alpha position (always 255) and the colour. */
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float thumbRadius;
    private int maxPosition = 100;
    private int position;
    private OnColorChangeListener listener;
    private boolean laidOut;
    private boolean firstReported;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
        thumbPaint.setStrokeWidth(thumbRadius / 4);
    }

    public void setMaxPosition(int max) {
        maxPosition = max;
        position = Math.min(position, max);
        invalidate();
    }

    public void setColorBarPosition(int position) {
        this.position = Math.max(0, Math.min(position, maxPosition));
        invalidate();
    }

    /** Sets the listener; if the bar is already laid out, the first report is made now. */
    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
        if (laidOut) reportFirst();
    }

    /** The colour under the thumb. */
    public int getColor() {
        float f = maxPosition > 0 ? (float) position / maxPosition : 0f;
        int i = 1;
        while (i < STOPS.length - 1 && f > STOPS[i]) i++;
        float t = Math.max(0f, Math.min(1f, (f - STOPS[i - 1]) / (STOPS[i] - STOPS[i - 1])));
        int a = COLORS[i - 1], b = COLORS[i];
        return Color.rgb(blend(Color.red(a), Color.red(b), t), blend(Color.green(a), Color.green(b), t),
                blend(Color.blue(a), Color.blue(b), t));
    }

    private static int blend(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    private void report() {
        if (listener != null) listener.onColorChangeListener(position, 255, getColor());
    }

    /** Reports once, the first time the bar is laid out with a listener set. */
    private void reportFirst() {
        if (firstReported || listener == null) return;
        firstReported = true;
        report();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        bar.set(getPaddingLeft() + thumbRadius, centerY - thumbRadius / 3,
                getWidth() - getPaddingRight() - thumbRadius, centerY + thumbRadius / 3);
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, COLORS, STOPS, Shader.TileMode.CLAMP));
        laidOut = true;
        reportFirst();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(bar, bar.height() / 2, bar.height() / 2, barPaint);
        float x = bar.left + (maxPosition > 0 ? bar.width() * position / maxPosition : 0);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, bar.centerY(), thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.GRAY);
        canvas.drawCircle(x, bar.centerY(), thumbRadius, thumbPaint);
    }

    /** A touch down or move puts the thumb under the finger and reports the new colour. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return true;
        float f = bar.width() > 0 ? (event.getX() - bar.left) / bar.width() : 0f;
        setColorBarPosition(Math.round(f * maxPosition));
        report();
        return true;
    }
}
