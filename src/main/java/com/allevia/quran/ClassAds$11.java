package com.allevia.quran;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Banner 2's listener: a loaded banner joins the pager; a failure requests banner 3.
 */
public final class ClassAds$11 extends AdListener {
    public final ClassAds ClassAds;

    public ClassAds$11(ClassAds ads) {
        this.ClassAds = ads;
    }

    @Override
    public final void onAdLoaded() {
        ClassAds$9.show_banner(ClassAds, ClassAds.adView2);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        ClassAds.load_banner3(ClassAds);
    }
}
