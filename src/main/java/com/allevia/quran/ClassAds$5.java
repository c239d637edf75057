package com.allevia.quran;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Native ad 2's listener: when it fails to load, native ad 3 is requested, but only while the app
 * is visible.
 */
public final class ClassAds$5 extends AdListener {
    public final ClassAds ClassAds;

    public ClassAds$5(ClassAds ads) {
        this.ClassAds = ads;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        if (App.activityVisible) {
            ClassAds.load_native_ad3(ClassAds);
        }
    }
}
