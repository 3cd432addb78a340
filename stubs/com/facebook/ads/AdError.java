// Stand-in for com.facebook.ads.AdError of Facebook Audience Network, an ad service: the reason
// a load failed.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    /** No ad was available for the placement; the stand-in ads always report this. */
    public static final AdError NO_FILL = new AdError();
}
