// Stand-in for com.facebook.ads.Ad of Facebook Audience Network, an ad service: the common type
// of the ads handed to the listeners.
package com.facebook.ads;

/** An ad, passed back to its listener. */
public interface Ad {
}
