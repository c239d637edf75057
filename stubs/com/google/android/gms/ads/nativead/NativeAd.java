// Stand-in for Google Mobile Ads' NativeAd: the ad's text assets (null when the ad has none) and
// its media content; the loaded-ad callback.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

/**
 * The getters read plain fields here; in the real NativeAd they are abstract, as is destroy.
 */
public abstract class NativeAd {
    public String headline, body, callToAction, price, store, advertiser;
    public Double starRating;
    public MediaContent mediaContent;

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public Double getStarRating() {
        return starRating;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    // Nothing is held outside the object, so there is nothing to free.
    public void destroy() {
    }
}
