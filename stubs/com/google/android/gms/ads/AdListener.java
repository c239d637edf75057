// Stand-in for Google Mobile Ads' AdListener: the load callbacks, doing nothing by default.
package com.google.android.gms.ads;

/**
 * Only the two load callbacks exist here; the real AdListener also has onAdClicked, onAdClosed,
 * onAdOpened and onAdImpression.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
