/*
 * Requests a native ad for the placement and, when it loads, replaces the container's contents
 * with the ad rendered in the HEIGHT_300 layout.
 */
package logo.maker.logomaker.creator.app;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Fills a container with a native ad of the given placement once one arrives; until then, or when
 * none comes, the container stays as it is.
 */
public class AdLoader {
    public static void loadNativeAd(final Activity activity, String placement, final LinearLayout container) {
        final NativeAd nativeAd = new NativeAd(activity, placement);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Clearing first means an earlier ad or placeholder is replaced, not stacked above
                // the new one.
                container.removeAllViews();
                container.addView(NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_300));
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }
        });
        nativeAd.loadAd();
    }
}
