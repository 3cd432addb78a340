// Stand-in for com.isseiaoki.simplecropview.callback.CropCallback of SimpleCropView (not served by
// any registry): receives the cropped bitmap.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

/** Told the result of CropImageView.startCrop. */
public interface CropCallback extends Callback {
    void onSuccess(Bitmap cropped);
}
