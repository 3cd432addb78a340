/*
 * Launch screen that shows a full-window image, starts loading an interstitial ad, and after 2000
 * ms opens Second_Activity and shows that ad if it has loaded. The delayed start is posted only
 * once all three permissions (read storage, write storage, camera) are granted. That happens
 * either at once in onCreate or from onRequestPermissionsResult after the user grants every
 * requested one. If any permission is denied, nothing is posted and the splash stays up.
 */
package logo.maker.logomaker.creator.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import logo.maker.logomaker.creator.app.R;

public class SplashScreen extends Activity {
    /**
     * Static, so the ad object stays reachable after this activity, which is finished just before
     * the ad is shown.
     */
    static InterstitialAd interstitialAd;
    ImageView splashImage;

    private final int splashDelayMillis = 2000;
    private final Handler handler = new Handler();

    /**
     * Returns true only when all three permissions are already granted. Otherwise it requests just
     * the missing ones under request code 123, which onRequestPermissionsResult matches, and
     * returns false.
     */
    private boolean checkPermissions() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        List<String> remainingPermissions = new ArrayList<>();

        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            remainingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            remainingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            remainingPermissions.add(Manifest.permission.CAMERA);
        }

        if (!remainingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, remainingPermissions.toArray(new String[remainingPermissions.size()]), 123);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashImage = new ImageView(this);
        splashImage.setImageResource(R.drawable.splash);
        splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(splashImage);

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.KEY_FACEBOOK_INTER));
        interstitialAd.loadAd();

        if (checkPermissions())
            handler.postDelayed(new DelayedStart(), splashDelayMillis);
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    class DelayedStart implements Runnable {
        @Override
        public void run() {
            // The next screen is started and this one finished first. The ad is shown afterwards
            // only if it has loaded; otherwise the user simply lands on Second_Activity.
            SplashScreen.this.startActivity(new Intent(SplashScreen.this, Second_Activity.class));
            SplashScreen.this.finish();
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                // An empty result array, which occurs when the request is interrupted, posts
                // nothing.
                if (grantResults.length <= 0)
                    return;
                // Only the permissions still missing were requested, so check every result.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED)
                        return;
                }
                // Every requested permission was granted, so the same 2000 ms start is posted that
                // onCreate would have posted.
                handler.postDelayed(new DelayedStart(), splashDelayMillis);
                return;
            default:
        }
    }
}
