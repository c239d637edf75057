package com.allevia.quran;

import com.allevia.basittajweed.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import android.view.View;

public final class ClassAds$2 implements NativeAd.OnNativeAdLoadedListener {
    public final ClassAds ClassAds;

    public ClassAds$2(ClassAds ads) {
        this.ClassAds = ads;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        try {
            // If the activity is going away, the new ad is destroyed and neither kept nor shown.
            if (ClassAds.activity.isDestroyed() || ClassAds.activity.isFinishing() || ClassAds.activity.isChangingConfigurations()) {
                ad.destroy();
                return;
            }
            // Only one native ad 1 is held at a time; the earlier one is destroyed before it is
            // replaced.
            if (ClassAds.nativeAd1 != null) {
                ClassAds.nativeAd1.destroy();
            }
            ClassAds.nativeAd1 = ad;
            NativeAdView native_ad_view=(NativeAdView) ClassAds.activity.getLayoutInflater().inflate(R.layout.ads_layout, null);
            ClassAds.create_ads(ClassAds, ad, native_ad_view);
            ClassAds.myViewPagerAdapter.addView(native_ad_view);ClassAds.myViewPagerAdapter.notifyDataSetChanged();
            ClassAds.number_of_ads_loaded++;ClassAds.parentdotsLayout.setVisibility(View.VISIBLE);
            // The counter equals the page count, so count minus 1 selects the newest page.
            ClassAds.viewPager.setCurrentItem(ClassAds.number_of_ads_loaded-1,true);
//////start a timer that moves the pager to the next ad
            ClassAds.start_switch_views_timer(ClassAds);
            // A reload timer starts only while the app is visible and multiple ads are enabled,
            // and it replaces any running one.
            if (App.activityVisible && ClassAds.use_multiple_ads) {
                ClassAds.Release(ClassAds.countDownTimer_Admob);ClassAds.countDownTimer_Admob = new ClassAds$15(ClassAds,  ClassAds.ads_timers, (long) ClassAds.ads_timers).start();
            }



        } catch (final Exception ignored) { }
    }
}
