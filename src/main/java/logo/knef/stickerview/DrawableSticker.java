/*
 * A sticker whose main view is an ImageView, created lazily in getMainView, with helpers that
 * scale, tint and pattern the shown image. Tint and pattern apply only when colorable is set, and
 * both end in setImageDrawable, which sizes the sticker to the drawable's intrinsic size plus 60
 * dp per axis. getThumbImage caches a copy that fits a 50 dp square. Every image helper reads
 * imageView, so getMainView must have run, and the bitmap helpers also need the drawable to be a
 * BitmapDrawable.
 */
package logo.knef.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class DrawableSticker extends Sticker {
    private ImageView imageView;
    private String ownerId;
    /**
     * When false, setColor and setImagePattern do nothing.
     */
    public boolean colorable;

    /**
     * Built on the first getThumbImage call and then reused, so later image changes do not refresh
     * it.
     */
    private Bitmap thumbImage;

    public DrawableSticker(Context c, StickerHolderView holder) {
        super(c, holder);
    }

    /**
     * Scales the whole source to exactly destWidth by destHeight, ignoring its aspect ratio. For
     * example, a 100x50 source into 50x50 is drawn at (-25, 0), and the scale of 0.5 by 1 about
     * (25, 25) maps it onto (0, 0) to (50, 50).
     */
    private Bitmap scaleBitmapExact(Bitmap sourceBitMap, int destWidth, int destHeight) {
        Bitmap output = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        float scaleX = destWidth / (float) sourceBitMap.getWidth();
        float scaleY = destHeight / (float) sourceBitMap.getHeight();
        float pivotX = destWidth / 2.0f;
        float pivotY = destHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(sourceBitMap, pivotX - sourceBitMap.getWidth() / 2, pivotY - sourceBitMap.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }

    private Bitmap getImageBitmap() {
        return ((BitmapDrawable)imageView.getDrawable()).getBitmap();
    }

    private void setImageBitmap (Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    private void setImageResource (int resource) {
        imageView.setImageResource(resource);
    }

    /**
     * Without removeOld, a source under both limits is returned as is. Otherwise a taller source
     * gets maxHeight and a wider or square one gets maxWidth, with the other side set by the
     * aspect ratio: 200x100 with limits 50x50 gives aspect 2, width 50 and height 50 / 2 = 25.
     */
    public Bitmap scaleBitmap(Bitmap source, int maxWidth, int maxHeight, boolean removeOld) {
        if (removeOld || source.getHeight() >= maxHeight || source.getWidth() >= maxWidth) {
            float aspect = (float) source.getWidth() / (float) source.getHeight();
            int destWidth=0,destHeight = 0;
            if (source.getHeight() > source.getWidth()) {
                destWidth = (int) (maxHeight * aspect);
                destHeight = maxHeight;
            } else {
                destHeight = (int) (maxWidth / aspect);
                destWidth = maxWidth;
            }
            return scaleBitmapExact(source, destWidth, destHeight);
        } else {
            return source;
        }
    }

    public Drawable getDrawable() {
        return imageView.getDrawable();
    }

    @Override
    public View getMainView() {
        // Created once, so every call returns the same view; the padding is 6 raw pixels, not dp.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(6, 6, 6, 6);
        }
        return imageView;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public Bitmap getThumbImage() {
        if (thumbImage == null) {
            Bitmap icon = getImageBitmap();
            thumbImage = scaleBitmap(icon,dpToPx(50.0f,getContext()),dpToPx(50.0f,getContext()),false);
        }
        return thumbImage;
    }

    public void setColor(int color) {
        if (colorable) {
            Drawable drawable = getDrawable();
            // SRC_IN keeps the drawable's alpha and replaces its color, so the shape becomes a
            // solid silhouette.
            drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            // Setting the same drawable again also recomputes the sticker size.
            setImageDrawable(drawable);
            imageView.invalidate();
        }
    }

    public void setImageDrawable (Drawable drawable) {
        // Written into the layout params before the drawable is set, so the sticker must already
        // have layout params.
        stickerWidth = drawable.getIntrinsicWidth() + dpToPx(60.0f,getContext());
        stickerHeight = drawable.getIntrinsicHeight() + dpToPx(60.0f,getContext());
        getLayoutParams().width = stickerWidth;
        getLayoutParams().height = stickerHeight;
        imageView.setImageDrawable(drawable);
    }

    public void setImagePattern(int resource) {
        if (colorable) {
            if (resource == 0) {
                // Resource 0 means no pattern and falls back to a black tint.
                setColor(Color.BLACK);
            } else {
                Bitmap overlay = BitmapFactory.decodeResource(getResources(), resource);
                Paint paint = new Paint();
                // SRC_IN draws the overlay only where the sticker bitmap already has alpha, so the
                // pattern takes the sticker's shape.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                Bitmap bitmap = getImageBitmap();
                // A Canvas can only draw into a mutable bitmap, so an immutable one is copied
                // first.
                if (!bitmap.isMutable()) bitmap = bitmap.copy(bitmap.getConfig(), true);
                Canvas canvas = new Canvas(bitmap);
                // The overlay is drawn unscaled from the top-left corner.
                canvas.drawBitmap(overlay, 0, 0, paint);
                setImageDrawable(new BitmapDrawable(getResources(), bitmap));
            }
            imageView.invalidate();
        }
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
