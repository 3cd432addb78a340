/*
 * Groups bitmap file work behind a stateless singleton. loadScaledBitmap chains decodeFile, which
 * saves memory through sampling, with scaleBitmap, which gives the exact fit. saveBitmap writes a
 * logo and returns its path, which callers can pass to scanFile so the image shows in the gallery.
 * getPathFromUri turns a picked image into a readable file path.
 */
package logo.maker.logomaker.creator.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes, scales and saves bitmaps. Saved logos go to Pictures/Logo Maker.
 */
public class BitmapLoader {
    public static final String JPG = ".jpg";
    public static final String PNG = ".png";

    /**
     * Created on the first getInstance call and then reused; the object holds no state of its own.
     */
    private static BitmapLoader instance;

    private BitmapLoader() {
    }

    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    /**
     * Writes the bitmap as PNG for the PNG extension and as JPEG otherwise. A null name gets a
     * new one from the time, with a counter while that file exists. Returns the path, or null.
     */
    public String saveBitmap(Bitmap bitmap, String name, String extension) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Logo Maker");
        // isDirectory is also false when a plain file has this name. mkdirs then fails and nothing
        // is saved.
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        if (name == null) name = "Logo_" + System.currentTimeMillis();
        File file = new File(dir, name + extension);
        // If Logo_5.jpg exists, the next tries are Logo_5_1.jpg, then Logo_5_2.jpg, so an existing
        // file is never overwritten.
        for (int i = 1; file.exists(); i++) file = new File(dir, name + "_" + i + extension);
        // Only the PNG extension gives PNG; .jpg and any other extension are written as JPEG.
        Bitmap.CompressFormat format = PNG.equals(extension) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality setting of 100 matters only for JPEG, since PNG is lossless. A failed
            // compress returns null, just as an IOException does.
            return bitmap.compress(format, 100, out) ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void scanFile(Context context, String path) {
        // Adds the file to the media store so gallery apps can see it; no MIME type or callback is
        // given.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at or above the
     * maximum, so the result is at most twice the maximum on a side.
     */
    public Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in, and no pixels
        // are allocated.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For 4000x3000 and a maximum of 1000x1000: halving once gives 2000x1500, which is still
        // at or above the maximum, so the sample size becomes 2. Halving again would give
        // 1000x750, whose height is below 1000, so the loop stops.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public Bitmap decodeResource(Context context, int res) {
        return BitmapFactory.decodeResource(context.getResources(), res);
    }

    public Bitmap loadScaledBitmap(String path, int maxWidth, int maxHeight) {
        // Continuing the 4000x3000 example, the 2000x1500 decode is then scaled by 0.5 to
        // 1000x750.
        return scaleBitmap(decodeFile(path, maxWidth, maxHeight), maxWidth, maxHeight);
    }

    /**
     * Scales to the largest size within maxWidth x maxHeight that keeps the aspect ratio.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller of the two ratios decides, so the longer side reaches its limit: a 2000x1500
        // bitmap scaled into 1000x1000 takes min(0.5, 0.667) = 0.5.
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        // The Math.max keeps a very thin image from rounding a side down to 0, which
        // createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public String getPathFromIntent(Context context, Intent data) {
        // Content picked from the gallery is copied with a .jpg extension, whatever its real
        // format.
        return getPathFromUri(context, data.getData(), JPG);
    }

    /**
     * A file: uri gives its own path; any other uri is copied into the cache folder with the
     * given extension. Returns null when it can't be read.
     */
    public String getPathFromUri(Context context, Uri uri, String extension) {
        // A file uri already names a readable path, so nothing is copied.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // createTempFile adds a unique part to the name, so repeated picks never overwrite
            // each other in the cache folder.
            File file = File.createTempFile("picked", extension, context.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
