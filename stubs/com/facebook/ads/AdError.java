// Stand-in for com.facebook.ads.AdError of Facebook Audience Network (not served by any registry):
// the reason a load failed, as a code and a message.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    /** No ad was available for the placement; the stand-in ads always report this. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
