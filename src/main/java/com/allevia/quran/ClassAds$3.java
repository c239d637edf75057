package com.allevia.quran;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Native ad 1's listener: when it fails to load, native ad 2 is requested.
 */
public final class ClassAds$3 extends AdListener {
    public final ClassAds ClassAds;

    public ClassAds$3(ClassAds ads) {
        this.ClassAds = ads;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        ClassAds.load_native_ad2(ClassAds);
    }
}
