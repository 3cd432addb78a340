// Stand-in for com.facebook.ads.NativeAdView of Facebook Audience Network, an ad service: builds
// the view of a loaded native ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** The view of a native ad in one of the SDK's template heights. */
public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /** Returns a view showing the ad: a plain text of its placement; the height is not applied. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        // The SDK's template lays out the ad's media, text and action button; this stub shows none
        // of the ad's content, only the placement string.
        TextView view = new TextView(context);
        view.setText(nativeAd.getPlacementId());
        return view;
    }
}
