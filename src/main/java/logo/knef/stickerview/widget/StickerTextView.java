/*
 * Fits its text into whatever space the measure pass offers by searching for a text size.
 * setTextSize stores the limit in pixels. onMeasure works out the content box from the measure
 * specs minus the compound padding, calls fitTextSize, applies the result only when it differs
 * noticeably, and then lets TextView measure as usual. fitTextSize binary-searches with fits,
 * which rejects any size where a single word is wider than the box or the wrapped text is taller
 * than it.
 */
package logo.knef.stickerview.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text size set by setTextSize is only the upper limit: on every measure the
 * text shrinks to the largest size at which it fits the space given, wrapped between words, so a
 * text sticker shows its whole text at any sticker size.
 */
public class StickerTextView extends TextView {
    /**
     * The lowest size the search returns; when even this doesn't fit, the text is drawn at 1px
     * anyway.
     */
    private static final float MIN_TEXT_SIZE_PX = 1.0f;

    private float maxTextSize;

    public StickerTextView(Context context) {
        this(context, null);
    }

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A size set from XML attributes becomes the first limit.
        maxTextSize = getTextSize();
    }

    /**
     * setTextSize(float) ends here too. The size given becomes the limit for fitting.
     */
    @Override
    public void setTextSize(int unit, float size) {
        // The limit is stored in pixels, e.g. 20sp at a scaled density of 2 becomes 40px, so it
        // can be compared with getTextSize.
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED side sets no limit; a WRAP_CONTENT side gets the parent's space (AT_MOST).
        float width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Float.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? Float.MAX_VALUE
                : MeasureSpec.getSize(heightMeasureSpec) - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // width or height may be Float.MAX_VALUE here, and fits treats that side as unlimited.
        float size = fitTextSize(width, height);
        // Only a real change resets the size, so the layout it requests settles on the next pass.
        if (Math.abs(size - getTextSize()) >= 0.5f) {
            // super is called so that maxTextSize is not lowered to the shrunk size; otherwise the
            // text could never grow back when the sticker is enlarged.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Binary search to within half a pixel between MIN_TEXT_SIZE_PX and maxTextSize.
     */
    private float fitTextSize(float width, float height) {
        // The usual case, where the full size fits, costs a single layout.
        if (fits(maxTextSize, width, height)) return maxTextSize;
        float low = MIN_TEXT_SIZE_PX, high = maxTextSize;
        // With a limit of 40: the range 1..40 is halved each step (mid 20.5, then 10.75 or 30.25
        // and so on) until the gap is at most 0.5, which takes about seven tries.
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            if (fits(mid, width, height)) low = mid;
            else high = mid;
        }
        // low is always either a size that was found to fit or the 1px floor.
        return low;
    }

    private boolean fits(float size, float width, float height) {
        String text = getText().toString();
        // Empty text fits at any size, so it keeps the full limit.
        if (text.isEmpty()) return true;
        // With no room left after padding, no size fits, and the search ends at the floor.
        if (width <= 0 || height <= 0) return false;
        // A copy of the paint, so trying sizes never changes the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        // A word wider than the space would be broken inside it.
        for (String word : text.split("\\s+")) {
            if (paint.measureText(word) > width) return false;
        }
        // When the height is unlimited, only the width of the words can rule a size out.
        if (height == Float.MAX_VALUE) return true;
        // An unlimited width becomes a very wide layout, so lines break only at newlines in the
        // text.
        int layoutWidth = width == Float.MAX_VALUE ? Integer.MAX_VALUE / 2 : (int) width;
        // The layout uses the view's own line spacing and font padding, so its height matches what
        // the TextView will draw.
        StaticLayout layout = new StaticLayout(text, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        return layout.getHeight() <= height;
    }
}
