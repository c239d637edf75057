package com.allevia.quran;

import android.os.CountDownTimer;

/**
 * The switch timer: every five seconds it moves the pager to the next page, from the last page
 * back to the first, and starts itself again.
 */
public final class ClassAds$8 extends CountDownTimer {
    public final ClassAds ClassAds;

    public ClassAds$8(ClassAds ads) {
        super(5000, 5000);
        this.ClassAds = ads;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        int count = ClassAds.myViewPagerAdapter.getCount();
        if (count > 1) {
            ClassAds.viewPager.setCurrentItem((ClassAds.viewPager.getCurrentItem() + 1) % count, true);
        }
        ClassAds.start_switch_views_timer(ClassAds);
    }
}
