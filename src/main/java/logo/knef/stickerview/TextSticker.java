/*
 * A sticker whose main view is a StickerTextView, created lazily in getMainView: white, centered
 * text with a gray shadow that fills the width. Color and bitmap patterns both go through the
 * view's paint. A shader, while set, overrides the text color, so setting a color clears it first.
 */
package logo.knef.stickerview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import logo.knef.stickerview.widget.StickerTextView;

public class TextSticker extends Sticker {
    private StickerTextView textView;

    public TextSticker(Context context, StickerHolderView holder) {
        super(context, holder);
    }

    @Override
    protected void showControls(boolean show) {
        super.showControls(show);
    }

    @Override
    public View getMainView() {

        // Reused after the first call, so the styling below runs once.
        if (textView != null) {
            return textView;
        }
        textView = new StickerTextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) uses scaled pixels, so this is 400 sp.
        textView.setTextSize(400.0f);
        textView.setShadowLayer(4f,0,0,Color.GRAY);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);


        // The flip control is hidden for text stickers whenever getImageViewFlip returns a view.
        if (getImageViewFlip() != null) {
            getImageViewFlip().setVisibility(View.GONE);
        }

        return textView;
    }

    public String getText() {
        // Null until getMainView has run; setText does nothing in that case.
        return textView != null ? textView.getText().toString() : null;
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextColor(int color) {
        // The shader is cleared first, because a set shader would override the color.
        textView.getPaint().setShader(null);
        textView.setTextColor(color);
    }

    public void setTextPattern (int resource) {
        // Resource 0 means no pattern and resets the text to black.
        if (resource == 0) {
            textView.getPaint().setShader(null);
            setTextColor(Color.BLACK);
        } else {
            // The decoded bitmap tiles in both directions at its own pixel size across the glyphs.
            textView.getPaint().setShader(
                    new BitmapShader(BitmapFactory.decodeResource(getResources(), resource),
                            Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        textView.invalidate();
    }

    public void setTypeface(Typeface typeface) {
        // Like the other styling setters, this needs getMainView to have run first.
        textView.setTypeface(typeface);
    }
}
