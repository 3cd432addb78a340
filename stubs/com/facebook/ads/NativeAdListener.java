// Stand-in for com.facebook.ads.NativeAdListener of Facebook Audience Network, an ad service:
// the load callbacks of a NativeAd.
package com.facebook.ads;

/** Callbacks of a NativeAd; the stand-in only ever calls onError. */
public interface NativeAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);
}
