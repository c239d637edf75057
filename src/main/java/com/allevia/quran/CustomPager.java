/*
 * A ViewPager whose height follows the content of the page on screen instead of the largest page.
 * mCurrentView is set from outside; each measure pass sizes the pager to that view.
 */
package com.allevia.quran;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The ads pager: it takes the height of the shown page's content, mCurrentView, which
 * ClassAds.MyViewPagerAdapter.setPrimaryItem sets. Until then it measures as a ViewPager does.
 */
public class CustomPager extends ViewPager {
    public View mCurrentView;

    public CustomPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mCurrentView != null) {
            // Measures the page at the pager's width with no height limit, so it reports its
            // natural height.
            mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Fixes the pager to that height. A page 300 px tall gives an exact 300 px pager.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mCurrentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
