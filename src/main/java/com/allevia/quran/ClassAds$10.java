package com.allevia.quran;

import com.google.android.gms.ads.AdRequest;

public final class ClassAds$10 implements Runnable {
    public final ClassAds ClassAds;

    public ClassAds$10(ClassAds ads) {
        this.ClassAds = ads;
    }

    @Override
    public final void run() {
        // Reads adView1 at run time, so it loads whichever view the field holds then.
        this.ClassAds.adView1.loadAd(new AdRequest.Builder().build());
    }
}
