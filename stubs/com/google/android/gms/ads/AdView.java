// Stand-in for Google Mobile Ads' AdView (a banner). loadAd records its ad unit in
// MobileAds.requested and answers on the main looper: "no fill" (onAdFailedToLoad), or, once a
// test has set MobileAds.fill, a plain banner (a blank view naming the ad unit) and onAdLoaded.
// Like the real one it is not a FrameLayout (here a LinearLayout).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView extends LinearLayout {
    public String adUnitId;
    public AdSize adSize;
    public AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Neither ad size nor ad unit is checked and nothing is fetched, unlike the real AdView,
        // which throws when either is unset.
        MobileAds.requested.add(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!MobileAds.fill) {
                adListener.onAdFailedToLoad(new LoadAdError("No fill."));
                return;
            }
            TextView banner = new TextView(getContext());
            banner.setText(adUnitId);
            removeAllViews();
            addView(banner);
            adListener.onAdLoaded();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
