// Stand-in for com.facebook.ads.NativeAd of Facebook Audience Network, an ad service: an
// in-layout ad that never fills.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An ad shown inside the app's own layout. Every load ends in onError with AdError.NO_FILL. */
public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. Nothing fills: onError is posted to the listener set when it runs, if any. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(NativeAd.this, AdError.NO_FILL);
            }
        });
    }

    public String getPlacementId() {
        return placementId;
    }
}
