/*
 * Tests ClassAds, the ad carousel created by OfflinePlayerActivity. MobileAds and
 * FirebaseAnalytics are read through static fields: requested lists the ad units asked for, fill
 * decides whether ads load, and events records analytics events. Because these fields are static,
 * setUp clears the recorded requests and events and tearDown turns fill off again, so no test sees
 * another's state.
 */
package com.allevia.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.allevia.basittajweed.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.zzbyq;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solravia.data.google.OfflinePlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The ads carousel of the offline player screen.
@RunWith(RobolectricTestRunner.class)
public class ClassAdsTest {

    @Before
    public void setUp() {
        MobileAds.requested.clear();
        FirebaseAnalytics.INSTANCE.events.clear();
    }

    @After
    public void tearDown() {
        MobileAds.fill = false;
    }

    private ClassAds open() {
        // Building the activity creates its ClassAds. Idling runs the ad loads it starts.
        ClassAds ads = Robolectric.buildActivity(OfflinePlayerActivity.class).setup().get().classAds;
        shadowOf(Looper.getMainLooper()).idle();
        return ads;
    }

    @Test
    public void noFillShowsNothingAndAsksForTheNextBannerAndNativeAd() {
        ClassAds ads = open();
        assertEquals(0, ads.myViewPagerAdapter.getCount());
        assertEquals(View.GONE, ads.parentdotsLayout.getVisibility());
        // When an ad does not fill, the next banner and native units are asked for instead.
        assertTrue(MobileAds.requested.containsAll(Arrays.asList(ads.banner_adunit2, ads.native_adunit2)));
        // ac.dat names no ad units: the built-in ones are used and each is reported.
        assertEquals("ca-app-pub-0000000000000000/0000000001", ads.banner_adunit1);
        assertEquals(6, FirebaseAnalytics.INSTANCE.events.stream().filter(e -> e.first.equals("assets_error")).count());
    }

    @Test
    public void filledAdsJoinThePagerWithOneDotEachAndTakeTurns() {
        MobileAds.fill = true;
        // use_multiple_ads lets the reload timers bring in further native ads.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("use_multiple_ads", true).commit();
        ClassAds ads = open();
        // The pager holds the banner view first, then the first native ad. Each page added also
        // adds one dot.
        assertSame(ads.adView1, ads.myViewPagerAdapter.views.get(0));
        assertEquals(ads.native_adunit1, ((TextView) ads.myViewPagerAdapter.views.get(1).findViewById(R.id.ad_headline)).getText());
        assertEquals(2, ads.dotsLayout.getChildCount());

        // the reload timers bring native ads 2 and 3
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ads.ads_timers));
        // After two timer periods the pager and the dots both reach four. The dots row, hidden
        // while the pager was empty, is now visible.
        assertEquals(4, ads.myViewPagerAdapter.getCount());
        assertEquals(4, ads.dotsLayout.getChildCount());
        assertEquals(View.VISIBLE, ads.parentdotsLayout.getVisibility());

        int page = ads.viewPager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Every 5 seconds the pager advances one page and wraps modulo the page count, so from
        // page 3 it returns to 0.
        assertEquals((page + 1) % 4, ads.viewPager.getCurrentItem());
        CustomPager pager = (CustomPager) ads.viewPager;
        assertTrue(pager.mCurrentView.getMeasuredHeight() > 0);
        // CustomPager sizes itself to the measured height of its current page.
        assertEquals(pager.mCurrentView.getMeasuredHeight(), pager.getMeasuredHeight());
    }

    // Native ads 1, 2 and 3 loaded after the screen began to finish: each is destroyed, none is shown
    // and no other ad is asked for.
    @Test
    public void nativeAdsArrivingWhileTheScreenClosesAreDestroyedAndNotShown() {
        ClassAds ads = open();
        // The screen starts finishing before any ad arrives. Requests are cleared afterwards, so
        // only requests made by the callbacks below would show.
        ads.activity.finish();
        MobileAds.requested.clear();
        List<NativeAd> destroyed = new ArrayList<>();
        // Each listener receives an ad whose destroy() records itself, so the test can count how
        // many were destroyed.
        for (NativeAd.OnNativeAdLoadedListener listener : Arrays.asList(new ClassAds.NativeAd1Loaded(ads), new ClassAds.NativeAd2Loaded(ads), new ClassAds.NativeAd3Loaded(ads))) {
            listener.onNativeAdLoaded(new zzbyq(ads.native_adunit1) {
                @Override
                public void destroy() {
                    destroyed.add(this);
                }
            });
        }
        assertEquals(3, destroyed.size());
        assertEquals(0, ads.myViewPagerAdapter.getCount());
        assertTrue(MobileAds.requested.isEmpty());
    }
}
