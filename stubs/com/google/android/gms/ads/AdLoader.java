// Stand-in for Google Mobile Ads' AdLoader (native ads). loadAd records its ad unit in
// MobileAds.requested and answers on the main looper: "no fill" (the AdListener's
// onAdFailedToLoad), or, once a test has set MobileAds.fill, a plain native ad whose headline
// names the ad unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.internal.ads.zzbyq;

public class AdLoader {
    public String adUnitId;
    public NativeAd.OnNativeAdLoadedListener nativeAdListener;
    public AdListener adListener;

    public void loadAd(AdRequest request) {
        MobileAds.requested.add(adUnitId);
        // Unlike the real AdLoader, nothing is fetched from the network; the answer is posted to
        // the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.fill) {
                nativeAdListener.onNativeAdLoaded(new zzbyq(adUnitId));
            } else {
                adListener.onAdFailedToLoad(new LoadAdError("No fill."));
            }
        });
    }

    public static class Builder {
        public final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
            loader.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            loader.nativeAdListener = listener;
            return this;
        }

        /**
         * The options are dropped here, unlike the real builder.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
