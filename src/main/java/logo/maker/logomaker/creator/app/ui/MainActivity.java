/*
 * Hosts the app's fragments and starts on LogoSizeFrag. It preloads an interstitial ad, and a back
 * press shows that ad when it has loaded. Otherwise, and when the ad is dismissed, back goes to
 * MainFrag.handleBack if MainFrag is visible, or to the default handling. onActivityResult routes
 * picked images, crop results and request 513 to MainFrag, which is looked up by its class-name
 * tag.
 */
package logo.maker.logomaker.creator.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import logo.maker.logomaker.creator.app.R;
import logo.maker.logomaker.creator.app.activity.BaseActivity;

public class MainActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Handler handler;
    /**
     * Posted after a crop result to add the cropped bitmap as a sticker.
     */
    private Runnable refreshTask = new MainFragRefresher();
    InterstitialAd interstitialAd;
    private void loadInterstitialAd() {
        // Ad unit id comes from a string resource; the load runs before the listener is set.
        interstitialAd=new InterstitialAd(this, getResources().getString(R.string.KEY_FACEBOOK_INTER));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            // Repeats the back logic once the ad closes, so the ad stands in front of the back
            // action.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                MainFrag homeFragment = (MainFrag) getSupportFragmentManager().findFragmentByTag(MainFrag.class.getName());
                if (homeFragment != null && homeFragment.isVisible()) {
                    homeFragment.handleBack();
                } else {
                    onBackPressed();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An image result from request 201 goes to CropFrag when MainFrag is in crop mode, or
        // straight into MainFrag otherwise; without MainFrag it is dropped.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            String filePath = bitmapLoader.getPathFromIntent(this, data);
            MainFrag mainFrag = (MainFrag) getSupportFragmentManager().findFragmentByTag(MainFrag.class.getName());
            if (mainFrag == null) {
                return;
            }
            if (mainFrag.cropMode) {
                Bundle args = new Bundle();
                args.putString("path", filePath);
                // The crop comes back with request code 512 and is handled below.
                showFragmentForResult(CropFrag.class.getName(), args, 512);
            } else {
                mainFrag.addImageFromPath(filePath);
            }
        } else if (requestCode == 512 && resultCode == RESULT_OK) {
            // Adds the sticker through the handler 100 ms later instead of inline.
            handler.postDelayed(refreshTask, 100);
        } else if (requestCode == 513 && resultCode == RESULT_OK) {
            // Request 513 is forwarded unchanged to MainFrag's own onActivityResult.
            MainFrag homeFragment = (MainFrag) getSupportFragmentManager().findFragmentByTag(MainFrag.class.getName());
            if (homeFragment != null) {
                homeFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 202 && resultCode == RESULT_OK && cameraUri != null) {
            String filePath = bitmapLoader.getPathFromUri(this, cameraUri, ".jpg");
            Bundle args = new Bundle();
            args.putString("path", filePath);
        }
    }
    @Override
    public void onBackPressed() {
        // Needs loadInterstitialAd to have run in onCreate, or interstitialAd is null here.
        if(interstitialAd.isAdLoaded()) interstitialAd.show();
        else {MainFrag homeFragment = (MainFrag) getSupportFragmentManager().findFragmentByTag(MainFrag.class.getName());
        if (homeFragment != null && homeFragment.isVisible()) {
            homeFragment.handleBack();
        } else {
            super.onBackPressed();
        }}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();
        loadInterstitialAd();
        handler = new Handler();
        // Null tag and null arguments for the first fragment.
        showFragment(LogoSizeFrag.class.getName(), null, null);

    }
    class MainFragRefresher implements Runnable{
        @Override
        public void run() {
            // Uses BaseActivity.croppedBitmap and does nothing if MainFrag is gone by then.
            MainFrag homeFragment = (MainFrag) getSupportFragmentManager().findFragmentByTag(MainFrag.class.getName());
            if (homeFragment != null) {
                homeFragment.addBitmapSticker(BaseActivity.croppedBitmap);
            }
        }
    }

}
