// Stand-in for com.facebook.ads.InterstitialAdListener of Facebook Audience Network, an ad
// service, with the short method names its callers use.
package com.facebook.ads;

/** Callbacks of an InterstitialAd; the stand-in only ever calls onError. */
public interface InterstitialAdListener {
    /** The ad loaded. */
    void a(Ad ad);

    /** The ad failed to load. */
    void onError(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    /** The ad was closed. */
    void e(Ad ad);
}
