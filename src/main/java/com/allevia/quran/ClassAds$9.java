package com.allevia.quran;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Banner 1's listener: a loaded banner joins the pager like a native ad; a failure requests banner
 * 2.
 */
public final class ClassAds$9 extends AdListener {
    public final ClassAds ClassAds;

    public ClassAds$9(ClassAds ads) {
        this.ClassAds = ads;
    }

    @Override
    public final void onAdLoaded() {
        show_banner(ClassAds, ClassAds.adView1);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        ClassAds.load_banner2(ClassAds);
    }

    /**
     * Adds the banner as the newest page, keeping its index in bannder_index, shows the dots,
     * selects the page and starts the switch timer. Banners 2 and 3 use it too.
     */
    public static void show_banner(ClassAds ads, AdView adView) {
        ads.banner_loaded = true;
        ads.bannder_index = ads.myViewPagerAdapter.addView(adView);
        ads.myViewPagerAdapter.notifyDataSetChanged();
        ads.number_of_ads_loaded++;
        ads.parentdotsLayout.setVisibility(View.VISIBLE);
        ads.viewPager.setCurrentItem(ads.number_of_ads_loaded - 1, true);
        ads.start_switch_views_timer(ads);
    }
}
