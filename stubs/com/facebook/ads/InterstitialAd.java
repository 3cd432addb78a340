// Stand-in for com.facebook.ads.InterstitialAd of Facebook Audience Network, an ad service: a
// full-screen ad that never fills, so it never loads and never shows.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad for one placement. Every load ends in onError with AdError.NO_FILL. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /** The context and placement are not needed, since no ad is ever requested. */
    public InterstitialAd(Context context, String placementId) {
    }

    /** Loads the ad. Nothing fills: onError is posted to the listener set when it runs, if any. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(InterstitialAd.this, AdError.NO_FILL);
            }
        });
    }

    /** Whether an ad is loaded; never, since nothing fills. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad if one is loaded; returns false as none ever is. */
    public boolean show() {
        return isAdLoaded();
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }
}
