/*
 * Home screen with two buttons: one opens the logo editor (MainActivity) and one opens the
 * gallery, with an interstitial ad in between when one is ready. A click records its destination
 * in nextTarget and then either shows the ad, whose dismiss callback starts the screen, or starts
 * the screen at once. The back key leads to a rate-app dialog until the user has pressed its rate
 * button, and after that straight to an exit dialog. Both dialogs load a native ad into their own
 * container.
 */
package logo.maker.logomaker.creator.app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import logo.maker.logomaker.creator.app.AdLoader;
import logo.maker.logomaker.creator.app.AppPrefs;
import logo.maker.logomaker.creator.app.R;

public class Second_Activity extends AppCompatActivity {
    Button createLogoButton;
    Button galleryButton;
    LinearLayout adContainer;
    /**
     * Created and loaded once in onCreate, then used by both buttons.
     */
    InterstitialAd interstitialAd;
    // Screen opened from the ad callback: 0 editor, 1 gallery.
    int nextTarget;

    /**
     * Builds the interstitial from the string-resource key and starts loading it. Only the dismiss
     * callback does any work; the other callbacks are empty.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.KEY_FACEBOOK_INTER));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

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

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reads the nextTarget set by the button clicked last. Any value other than 0 or 1
                // opens nothing.
                switch (nextTarget) {
                    case 0:
                        startActivity(new Intent(Second_Activity.this, MainActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(Second_Activity.this, Gallery_Activity.class));
                        break;
                }
            }
        });
    }

    /**
     * Dialog offered on back press. Because it is cancelable, pressing back or tapping outside
     * dismisses it.
     */
    private void showExitDialog() {

        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.exit_dialog);
        // Sets the dialog's open and close animation through its window attributes.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationTransition;
        Button exit = dialog.findViewById(R.id.btnexit);
        Button cancel = dialog.findViewById(R.id.btncancel);
        LinearLayout adLayout = dialog.findViewById(R.id.linear_ads);
        AdLoader.loadNativeAd(Second_Activity.this, getResources().getString(R.string.KEY_FACEBOOK_NATIVE), adLayout);
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ends the whole process with status 0 rather than just finishing this activity.
                System.exit(0);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks the user to rate the app in the Play Store. Rating records the choice in AppPrefs under
     * "Rate", and declining moves on to the exit dialog.
     */
    private void showRateDialog() {
        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rateapp_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationTransition;
        Button rateus = dialog.findViewById(R.id.btnrateus);
        Button nothanks = dialog.findViewById(R.id.btnnothanks);
        LinearLayout adLayout = dialog.findViewById(R.id.linear_ads);
        AdLoader.loadNativeAd(Second_Activity.this, getResources().getString(R.string.KEY_FACEBOOK_NATIVE), adLayout);
        rateus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The market: URI opens the store app. If no activity can handle it,
                    // ActivityNotFoundException falls through to the web page for the same
                    // package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
                // Set whether or not the store page was reached, so from now on onBackPressed goes
                // straight to the exit dialog.
                AppPrefs.putBoolean("Rate", true);
                dialog.dismiss();
            }
        });
        nothanks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the exit dialog before closing this one, so declining to rate and then
                // leaving takes two taps.
                showExitDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {

        // The default is false, so the first back press on a fresh install shows the rate dialog.
        if (AppPrefs.getBoolean("Rate", false)) {
            showExitDialog();
        } else {
            showRateDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so it is in place
        // before the content is built.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_);

        createLogoButton = findViewById(R.id.btn_creat_logo);
        galleryButton = findViewById(R.id.btn_gallery);
        adContainer = findViewById(R.id.linear_ad);
        // Runs before any AppPrefs read in this class; those reads happen in onBackPressed.
        AppPrefs.init(this);
        loadInterstitialAd();

        AdLoader.loadNativeAd(this, getResources().getString(R.string.KEY_FACEBOOK_NATIVE), adContainer);
        createLogoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Set before show() is called so that onInterstitialDismissed opens the chosen
                // screen. When isAdLoaded() is false, the screen opens directly.
                nextTarget = 0;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(Second_Activity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Works the same as the editor button, with target 1 for the gallery.
                nextTarget = 1;
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(Second_Activity.this, Gallery_Activity.class);
                    startActivity(intent);
                }
            }
        });
    }

}
