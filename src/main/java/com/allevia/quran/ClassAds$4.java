package com.allevia.quran;

import com.allevia.basittajweed.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import android.view.View;

public final class ClassAds$4 implements NativeAd.OnNativeAdLoadedListener {
    public final ClassAds ClassAds;

    public ClassAds$4(ClassAds ads) {
        this.ClassAds = ads;
    }
    @Override
    public final void onNativeAdLoaded(NativeAd ad) {try {if (ClassAds.activity.isDestroyed() || ClassAds.activity.isFinishing() || ClassAds.activity.isChangingConfigurations()) {ad.destroy();return;} if (ClassAds.nativeAd2 != null) {
        ClassAds.nativeAd2.destroy();}ClassAds.nativeAd2 = ad;NativeAdView native_ad_view=(NativeAdView) ClassAds.activity.getLayoutInflater().inflate(R.layout.ads_layout, null);
        ClassAds.create_ads(ClassAds, ad, native_ad_view);
        ClassAds.myViewPagerAdapter.addView(native_ad_view);
        // Count minus 1 selects the newly added page.
        ClassAds.myViewPagerAdapter.notifyDataSetChanged();ClassAds.number_of_ads_loaded++;ClassAds.parentdotsLayout.setVisibility(View.VISIBLE);ClassAds.viewPager.setCurrentItem(ClassAds.number_of_ads_loaded-1,true);
//////start a timer that moves the pager to the next ad
        ClassAds.start_switch_views_timer(ClassAds);
        // The reload timer starts only while the app is visible and multiple ads are enabled.
        if (App.activityVisible && ClassAds.use_multiple_ads) {
            ClassAds.Release(ClassAds.countDownTimer_Admob);ClassAds.countDownTimer_Admob = new ClassAds$16(ClassAds,  ClassAds.ads_timers, (long) ClassAds.ads_timers).start();
        }



    }
    catch (Exception ignored) {
        // If showing ad 2 fails, native ad 3 is requested instead, but only while the app is
        // visible.
        if (App.activityVisible) {
            ClassAds.load_native_ad3(ClassAds);
        }

    }
    }
}
