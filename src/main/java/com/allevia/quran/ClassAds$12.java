package com.allevia.quran;

import com.google.android.gms.ads.AdRequest;

public final class ClassAds$12 implements Runnable {
    public final ClassAds ClassAds;

    public ClassAds$12(ClassAds ads) {
        this.ClassAds = ads;
    }

    @Override
    public final void run() {
        // Reads adView2 at run time, so it loads whichever view the field holds then.
        this.ClassAds.adView2.loadAd(new AdRequest.Builder().build());
    }
}
