package com.allevia.quran;

import com.allevia.basittajweed.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class ClassAds$6 implements NativeAd.OnNativeAdLoadedListener {
    public final ClassAds ClassAds;

    public ClassAds$6(ClassAds ads) {
        this.ClassAds = ads;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        try {
            // If the activity is going away, the new ad is destroyed and not shown.
            if (this.ClassAds.activity.isDestroyed() || this.ClassAds.activity.isFinishing() || this.ClassAds.activity.isChangingConfigurations()) {
                ad.destroy();
                return;
            }
            if (!(this.ClassAds.nativeAd3 == null)) {
                this.ClassAds.nativeAd3.destroy();
            }
            this.ClassAds.nativeAd3 = ad;
            NativeAdView native_ad_view = (NativeAdView) this.ClassAds.activity.getLayoutInflater().inflate(R.layout.ads_layout, null);
            this.ClassAds.create_ads(this.ClassAds, ad, native_ad_view);
            this.ClassAds.myViewPagerAdapter.addView(native_ad_view);
            this.ClassAds.myViewPagerAdapter.notifyDataSetChanged();
            this.ClassAds.number_of_ads_loaded++;
            // 0 is View.VISIBLE.
            this.ClassAds.parentdotsLayout.setVisibility(0);
            this.ClassAds.viewPager.setCurrentItem(this.ClassAds.number_of_ads_loaded - 1, true);
            // No reload timer follows ad 3, so the chain of native loads ends here.
            this.ClassAds.start_switch_views_timer(this.ClassAds);
        } catch (Exception ignored2) {
        }
    }
}
