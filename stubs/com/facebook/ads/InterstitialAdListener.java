// Stand-in for com.facebook.ads.InterstitialAdListener of Facebook Audience Network, an ad
// service: the callbacks of an InterstitialAd.
package com.facebook.ads;

/** Callbacks of an InterstitialAd; the stand-in only ever calls onError. */
public interface InterstitialAdListener {
    /** The ad was shown. */
    void onInterstitialDisplayed(Ad ad);

    /** The ad was closed. */
    void onInterstitialDismissed(Ad ad);

    /** The ad failed to load. */
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
