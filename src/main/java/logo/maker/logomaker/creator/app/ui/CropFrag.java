/*
 * Lets the user crop one image, loaded from a file path or a drawable resource argument, with
 * mirror, rotate and aspect-ratio controls, and returns the crop to the host activity. onCreate
 * decodes the source bitmap, onViewCreated hands it to the crop view, and onClick dispatches every
 * control button. Tapping done runs an asynchronous crop whose listener stores the result in the
 * static BaseActivity.croppedBitmap, sets RESULT_OK and finishes the activity. The mirror buttons
 * always rebuild from the unmodified originalBitmap, so one flip never stacks on an earlier one.
 */
package logo.maker.logomaker.creator.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.Callback;
import com.isseiaoki.simplecropview.callback.CropCallback;

import logo.maker.logomaker.creator.app.R;
import logo.maker.logomaker.creator.app.activity.BaseActivity;
import logo.maker.logomaker.creator.app.util.BitmapLoader;

public class CropFrag extends Fragment{
  @BindView(R.id.fabDone) android.support.design.widget.FloatingActionButton fabDone;
  @BindView(R.id.cropImageView) CropImageView mCropView;
  @BindView(R.id.layout_root) RelativeLayout mRootLayout;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  /**
   * Decoded in onCreate and not changed afterwards; stays null when the arguments hold neither
   * "path" nor "res".
   */
  Bitmap originalBitmap;
  // 1 = next flip applies the first variant, 2 = next flip applies the second variant
  int flipMode = 1;

  private final CropCallback cropCallback = new CropResultListener();
  private final Callback cropErrorCallback = new CropErrorListener();
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.tc_frag_crop, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Loads the original only when the crop view has no image yet, so an image already in the view
    // is not replaced when the view is recreated.
    if (mCropView.getImageBitmap() == null) {
      mCropView.setImageBitmap(originalBitmap);
    }
    mCropView.setCropMode(CropImageView.CropMode.FREE);
  }

  public void startCrop() {
    showProgress();
    // The two null arguments leave out a save target and a save callback, so the result arrives
    // only through cropCallback, on success or on failure.
    mCropView.startCrop(null, cropCallback, null);
  }

    public void showProgress() {
        if (progressBar.getVisibility() != View.VISIBLE) progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // Crop callbacks can arrive after the fragment has left its activity, and the early return
        // skips the progress bar in that case.
        if (getActivity()==null) return;
            if (progressBar.getVisibility() != View.GONE) progressBar.setVisibility(View.GONE);

    }

    class CropResultListener implements CropCallback {
        @Override public void onSuccess(Bitmap bitmap) {
            hideProgress();
            // hand the cropped bitmap to the calling activity
            BaseActivity.croppedBitmap = bitmap;
            // A crop that ends after the fragment is detached has no activity to hand it to.
            if (getActivity() == null) return;
            // The empty Intent carries nothing; the caller reads the bitmap from the static field
            // set above, which is assigned even when the fragment is detached.
            getActivity().setResult(Activity.RESULT_OK, new Intent());
            getActivity().finish();
        }

        @Override public void onError(Throwable e) {
            hideProgress();
            if (getActivity() != null) Toast.makeText(getActivity(), "Crop failed", Toast.LENGTH_SHORT).show();
        }
    }

    class CropErrorListener implements Callback {

        @Override public void onError(Throwable e) {
        }
    }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // "path" wins when both keys are present; with neither key, originalBitmap stays null.
    if (getArguments().containsKey("path")) {
      originalBitmap = BitmapLoader.getInstance().decodeFile(getArguments().getString("path"),2000,2000);
    } else if (getArguments().containsKey("res")) {
      originalBitmap = BitmapLoader.getInstance().decodeResource(getContext(),getArguments().getInt("res"));
    }

  }

    /**
     * Returns a mirrored copy of bitmap with the same size, or null when flipType is neither 1 nor
     * 2. Type 1 mirrors top-to-bottom for orientation 1 and left-to-right otherwise; type 2
     * mirrors left-to-right for orientation 1 and otherwise scales by 1 on both axes, giving an
     * unmirrored copy. For example, a 200x100 image with (2,1) yields a 200x100 left-right mirror.
     */
    public static Bitmap flipBitmap(Bitmap bitmap,int flipType,int orientation){
        Matrix matrix = new Matrix();
        switch (flipType){
            case 1:
                if (orientation==1) {
                    matrix.preScale(1.0f, -1.0f);//Vertical
                }
                else{
                    matrix.preScale(-1.0f, 1.0f);//Horizontal
                }
                break;
            case 2:
                if (orientation!=1){
                    matrix.preScale(1.0f, 1.0f);
                }
                else{
                    matrix.preScale(-1.0f, 1.0f);
                }
                break;

            default:
                return null;
        }

        // createBitmap applies the matrix over the full source and places the result at the
        // origin; the true flag turns on bilinear filtering.
        return Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(),  matrix,true);
    }



    @OnClick void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabDone:
                startCrop();
                break;
            case R.id.vflip:
                // flipMode is shared by both mirror buttons. From state 1, a press shows the
                // mirrored original and moves to 2. The next press of either button calls
                // flipBitmap(originalBitmap,2,2), which shows an unmirrored copy and returns to 1.
                if (flipMode==1) {
                    mCropView.setImageBitmap(flipBitmap(originalBitmap,1,1));
                    flipMode = 2;
                }
                    else  {
                    mCropView.setImageBitmap(flipBitmap(originalBitmap,2,2));
                    flipMode = 1;
                }
                break;
            case R.id.hflip:
                // The pair (2,1) takes the preScale(-1,1) branch, a left-right mirror.
                if (flipMode==1) {
                    mCropView.setImageBitmap(flipBitmap(originalBitmap,2,1));
                    flipMode = 2;
                }
                else  {
                    mCropView.setImageBitmap(flipBitmap(originalBitmap,2,2));
                    flipMode = 1;
                }
                break;
            case R.id.buttonRotateLeft:
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonFree:
                mCropView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.button1_1:
                mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.button3_4:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.button4_3:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.button9_16:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.button16_9:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.buttonCustom:
                // Fixes the crop frame to a 7:5 width-to-height ratio.
                mCropView.setCustomRatio(7, 5);
              break;
        }
    }
}
