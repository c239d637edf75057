package com.allevia.quran;

import com.google.android.gms.ads.AdListener;

/**
 * Banner 3's listener: a loaded banner joins the pager; it is the last banner, so a failure
 * requests nothing more.
 */
public final class ClassAds$13 extends AdListener {
    public final ClassAds ClassAds;

    public ClassAds$13(ClassAds ads) {
        this.ClassAds = ads;
    }

    @Override
    public final void onAdLoaded() {
        ClassAds$9.show_banner(ClassAds, ClassAds.adView3);
    }
}
