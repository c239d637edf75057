/*
 * Loads up to three adaptive banners and three native ads and shows each one that loads as a page
 * of a ViewPager, with a row of dots underneath. mobileAds is the entry point. It stores the
 * activity, wires the pager and reads preferences. It takes ad unit ids from the asset
 * data/ac.dat, and for any id that is empty or lacks the expected prefix it sends an analytics
 * event and an HTTP GET report, then uses a built-in id. It then requests banner 1 and native ad
 * 1. A failed load chains to the next unit of the same kind; a successful one appends a page,
 * selects it and restarts a five-second rotation timer, and all callbacks share this one
 * instance's fields.
 */
package com.allevia.quran;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allevia.basittajweed.R;
import com.allevia.quran.util.StringCodec;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.zzbyq;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

/**
 * mobileAds must run before any other member, because the rest read the activity, the pager views
 * and the unit ids that it sets.
 */
public final class ClassAds {
    /**
     * Hold the native ads on screen. Each Loaded handler destroys the ad already in its slot
     * before storing the new one, and release_ads destroys them and sets them to null.
     */
    public NativeAd nativeAd1, nativeAd2, nativeAd3;
    /**
     * Set true by show_banner as soon as any of the three banners has loaded.
     */
    public boolean banner_loaded=false;
    /**
     * Assigned only on the exception paths that log failed native-ad requests.
     */
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * adView1 is built in mobileAds, adView2 in load_banner2 and adView3 in load_banner3;
     * release_ads destroys them but leaves the fields set.
     */
    public AdView adView1,adView2,adView3;
    /**
     * These start empty. mobileAds fills them from the asset file, and replaces any that stay
     * empty or lack the expected prefix with fixed ids.
     */
    public String banner_adunit1="",banner_adunit2="",banner_adunit3="";
    public String native_adunit1="",native_adunit2="",native_adunit3="";
    /**
     * countDownTimer_switch_views drives page rotation and countDownTimer_Admob schedules the next
     * native request; Release cancels either one and ignores null.
     */
    public CountDownTimer countDownTimer_switch_views,countDownTimer_Admob;
    /**
     * Set by mobileAds; every listener, timer and static helper reaches the activity through this
     * field.
     */
    public Activity activity;
    ////the viewing pager
    public MyViewPagerAdapter myViewPagerAdapter;
    /////to move the banners
    public ViewPager viewPager;
    ////the dots layout and its parent layout
    public LinearLayout dotsLayout,parentdotsLayout;
    /**
     * Pager index of the newest banner, as returned by MyViewPagerAdapter.addView; for example, it
     * is 2 when two pages already existed.
     */
    public int banner_index=0;
    /////keep track of how many ads loaded
    public int number_of_ads_loaded=0;
    ////time between ad reloads in milliseconds, replaced by the "ads_timer" preference when it is above 5000
    public int ads_timers=21000;
    ////whether further ads are loaded on a timer
    public Boolean use_multiple_ads=false;

    /**
     * Sends a single GET to the URL in params[0] on a background thread; all exceptions are
     * swallowed and the result handed to onPostExecute is always null.
     */
    public final class JsonTask_asset_problem extends AsyncTask<String, String, ArrayList<String>> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ArrayList<String> doInBackground(String... params) {

            HttpURLConnection urlConnection=null;
            try {
                ArrayList<String> lines = new ArrayList<>();
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Caching is turned off, so each report is a fresh request instead of being
                // answered from a stored response.
                urlConnection.setRequestMethod("GET");
                urlConnection.setUseCaches(false);
                // Opening the input stream makes the connection and sends the request; with no
                // network an IOException is thrown and dropped, and nothing is retried.
                urlConnection.getInputStream();
            } catch (IOException ignored) { } catch (Exception ignored) { }
            return null;
        }

        @Override
        public final void onPostExecute(final ArrayList<String> result) {
            super.onPostExecute(result);
            try {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            } catch (Exception ignored) { }
        }
    }
    /**
     * Reports a rejected ad unit id in two ways: an "assets_error" analytics event carrying the id
     * and full package name joined by a space, then a background GET. An analytics failure is
     * caught on its own, so the GET is still sent.
     */
    public final void send_asset_problem(String bad_asset,String pkgmname)
    {
        try {
            Bundle params = new Bundle();
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
            params.putString("assets", bad_asset+" "+pkgmname);
            analytics.logEvent("assets_error", params);
        } catch (final Exception ignored) { }

        ///////////////////////////////report the bad asset
        String urlString=StringCodec.coco("http://qurananowo.aHR0cHM6Ly9nYWlBaxqdlbHNvZnQuY29tL3BhY2thZ2VzL2NoZWNrX3dyb25nX3Bja2cucGhwP3VzZXJuYW1lPWF0ZWZfZmFyb3VrJnBhc3N3b3JkPWpuaHloVWpoODlJaiZybHBrZz0=Cjkmb.com:9030")+bad_asset+"&fspkg="+activity.getPackageName().substring(14);
        JsonTask_asset_problem task = new JsonTask_asset_problem();
        // execute moves the network call off the main thread, where Android would otherwise throw
        // NetworkOnMainThreadException.
        task.execute(urlString);

    }



    /**
     * Builds an inline adaptive banner size: the width is the screen width in dp, and the maximum
     * height is the screen height in dp, or AdSize.INVALID when that height can't be read.
     */
    public final AdSize getAdSize() {



        // The dp width is truncated by the int cast: 1080 px at density 2.75 gives 392.72, which
        // becomes 392.
        int adWidth=(int) (activity.getResources().getDisplayMetrics().widthPixels/ activity.getResources().getDisplayMetrics().density);

        AdSize returned_adsize;
        // Get adaptive ad size and return for setting on the ad view.
        // The maximum height is the screen height in dp, -1 when it can't be read.
        int adHeight=-1;
        if (activity != null) {
            // The application context's resources are preferred, and the activity is the fallback
            // when getApplicationContext returns null.
            Context context = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
            Resources resources;if (context != null && (resources = context.getResources()) != null) {
                // The height is rounded, not truncated: 2340 px at density 2.75 gives 850.9, which
                // becomes 851. A null display metrics or configuration leaves it at -1.
                DisplayMetrics displayMetrics;if ((displayMetrics = resources.getDisplayMetrics()) != null && resources.getConfiguration() != null) {adHeight=Math.round(displayMetrics.heightPixels/displayMetrics.density);}else {adHeight=-1;}}else {adHeight=-1;}
        }

        // A height of -1 means the screen height is unknown, so no adaptive size is built.
        if (adHeight == -1) {returned_adsize=AdSize.INVALID;
        } else {
            // The size is created with height 0, and the dp screen height is then written into zzg
            // and zzf is set true, directly on the AdSize object.
            returned_adsize=new AdSize(adWidth, 0);
            returned_adsize.zzg=adHeight;returned_adsize.zzf=true;
        }

        return returned_adsize;
    }

    ////redraw the dots under the pager and highlight the selected one
    public static void update_dots(ClassAds ads, int position) {TextView[] dots=new TextView[ads.number_of_ads_loaded];
        // Only the first colour in each resource array is used.
        int[] colorsActive = ads.activity.getResources().getIntArray(R.array.array_dot_active); int activecolor = colorsActive[0]; int[] colorsInactive = ads.activity.getResources().getIntArray(R.array.array_dot_inactive); int inactivecolor = colorsInactive[0];
        // Html.fromHtml with a mode flag is used from Android N on, where the one-argument form is
        // deprecated. Each dot is the HTML bullet entity at text size 35.
        ads.dotsLayout.removeAllViews(); for (int i = 0; i < dots.length; i++) {dots[i] = new TextView(ads.activity);dots[i].setTextSize(35); dots[i].setTextColor(inactivecolor); if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {dots[i].setText(Html.fromHtml("&#8226;", Html.FROM_HTML_MODE_LEGACY));} else { dots[i].setText(Html.fromHtml("&#8226;")); } ads.dotsLayout.addView(dots[i]);}
        //active dot
        if (dots.length>1){
        // A position at or beyond the dot count throws inside this try, which leaves every dot in
        // the inactive colour.
        try { dots[position].setTextColor(activecolor);
        } catch (Exception ignored) { }}
    }

    /**
     * The activity must contain ads_view_pager, layoutDots and parentdotsLayout. The pager must be
     * a CustomPager, because setPrimaryItem casts its container to that type.
     */
    public final void mobileAds(final Activity ACTIVITY) {
        activity=ACTIVITY;

        ////get handle to different helpers
        viewPager = activity.findViewById(R.id.ads_view_pager);
        dotsLayout = activity.findViewById(R.id.layoutDots);
        parentdotsLayout = activity.findViewById(R.id.parentdotsLayout);
        ///////////load the viewing pager
        myViewPagerAdapter = new MyViewPagerAdapter();
        // On each selected page, whether by swipe, by the rotation timer or by setCurrentItem
        // after a load, update_dots runs so the highlighted dot follows the page.
        viewPager.setAdapter(myViewPagerAdapter);  viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() { @Override public final void onPageScrollStateChanged(int i) { } @Override public final void onPageScrolled(int i, float v, int i1) { }
            @Override
            public final void onPageSelected(int position) {ClassAds.update_dots(ClassAds.this, position);}
        });
        ////////////////////////////admob time selection
        SharedPreferences sharedprefs = PreferenceManager.getDefaultSharedPreferences (activity);
        int ads_timers_;
        // The default is 20000 when the preference is absent. Only values above 5000 replace
        // ads_timers: 3000 keeps 21000, while 30000 becomes 30000.
        ads_timers_=sharedprefs.getInt("ads_timer", 20000);
        use_multiple_ads=sharedprefs.getBoolean ("use_multiple_ads",false);

        ////////////////////////////////read the ad settings file and report a package name that doesn't match it
        String line;ArrayList<String> lines = new ArrayList<>();
        // Every line of the asset is collected. If the asset can't be opened, the list stays empty
        // and lines.get(0) below throws IndexOutOfBoundsException.
        try {BufferedReader reader =new BufferedReader(new InputStreamReader(activity.getAssets().open("data/ac.dat")));for (line=(reader.readLine());line != null;line=(reader.readLine())) lines.add(line);reader.close();} catch (IOException ignored) {}
        // The first field of the first line must equal the package name without its first 14
        // characters; for a 20-character package name, that is its last 6.
        String[] splits=lines.get(0).split(",");
        if(!splits[0].equals((activity.getPackageName()).substring(14))) {
            // A mismatch sends a report with the expected value and the actual suffix, but loading
            // continues either way.
            String URL=StringCodec.coco("http://qurananowo.aHR0cHM6Ly9nYWlBaxqdlbHNvZnQuY29tL3BhY2thZ2VzL2NoZWNrX3dyb25nX3Bja2cucGhwP3VzZXJuYW1lPWF0ZWZfZmFyb3VrJnBhc3N3b3JkPWpuaHloVWpoODlJaiZybHBrZz0=Cjkmb.com:9030")+splits[0]+"&fspkg="+(activity.getPackageName()).substring(14);
            JsonTask_asset_problem task = new JsonTask_asset_problem();
            task.execute(URL);
        }

        ////////////////////////////////get the 6 ad unit ids
        for (String s: lines) {String[] splits2=s.split(",");switch(splits2[0]){
            case "b1": banner_adunit1= StringCodec.coco(splits2[1]); break;
            case "b2":  banner_adunit2= StringCodec.coco(splits2[1]); break;
            case "b3":  banner_adunit3= StringCodec.coco(splits2[1]); break;
            case "nv1":  native_adunit1= StringCodec.coco(splits2[1]); break;
            case "nv2":  native_adunit2= StringCodec.coco(splits2[1]); break;
            case "nv3":  native_adunit3= StringCodec.coco(splits2[1]); break;}}
        ////////////////////////////////////////////fall back to the built-in ad units when an id is missing or foreign
        if (banner_adunit1.isEmpty() || !banner_adunit1.startsWith("ca-app-pub-0000000000000000")) {
            send_asset_problem(banner_adunit1,activity.getPackageName());
            banner_adunit1 = "ca-app-pub-0000000000000000/0000000001";
        }
        if (banner_adunit2.isEmpty() || !banner_adunit2.startsWith("ca-app-pub-0000000000000000")) {
            send_asset_problem(banner_adunit2,activity.getPackageName());
            banner_adunit2 = "ca-app-pub-0000000000000000/0000000002";
        }
        if (banner_adunit3.isEmpty() || !banner_adunit3.startsWith("ca-app-pub-0000000000000000")) {
            send_asset_problem(banner_adunit3,activity.getPackageName());
            banner_adunit3 = "ca-app-pub-0000000000000000/0000000003";
        }

        if (native_adunit1.isEmpty() || !native_adunit1.startsWith("ca-app-pub-0000000000000000")) {
            send_asset_problem(native_adunit1,activity.getPackageName());
            native_adunit1 = "ca-app-pub-0000000000000000/0000000004";
        }

        if (native_adunit2.isEmpty() || !native_adunit2.startsWith("ca-app-pub-0000000000000000")) {
            send_asset_problem(native_adunit2,activity.getPackageName());
            native_adunit2 = "ca-app-pub-0000000000000000/0000000005";
        }

        if (native_adunit3.isEmpty() || !native_adunit3.startsWith("ca-app-pub-0000000000000000")) {
            send_asset_problem(native_adunit3,activity.getPackageName());
            native_adunit3 = "ca-app-pub-0000000000000000/0000000006";
        }
        ////////////////
        if (ads_timers_>5000){ads_timers=ads_timers_;}

            ///////////banner1
            adView1 = new AdView(activity);
        // Each banner gets its own adaptive size, computed at the moment it is created.
        adView1.setAdUnitId(banner_adunit1);adView1.setAdSize(getAdSize());
        // FOCUS_BLOCK_DESCENDANTS stops the banner's child views from taking focus.
        adView1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The listener is attached before loadAd is posted, so neither the loaded nor the failed
        // callback can be missed.
        adView1.setAdListener(new Banner1Listener(this));
        ////////////put it on the UI thread
        activity.runOnUiThread(new LoadBanner1(this));
        ///////////native ad 1
            release_COUNTER();
        try {
            // The application context is passed to the native AdLoader rather than the activity.
            AdLoader.Builder builder1 = new AdLoader.Builder(activity.getApplicationContext(), native_adunit1);

            builder1.forNativeAd(new NativeAd1Loaded(this));

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder1.withNativeAdOptions(adOptions);

            // NativeAd1Listener sends a failure to native ad 2, while success goes to
            // NativeAd1Loaded through forNativeAd.
            AdLoader adLoader = builder1.withAdListener(new NativeAd1Listener(this)).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e1) {
            try {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                Bundle params = new Bundle();
                params.putInt("item_id", 100);
                params.putString("medium", e1.getMessage());
                mFirebaseAnalytics.logEvent("Admob_Native1_exception", params);
            } catch (Exception ignored) { }
        }

        }
    /////////////////////////////////////THIS IS THE VIEW PAGER ONLY
        public final class MyViewPagerAdapter extends PagerAdapter {
            public final ArrayList<View> views = new ArrayList<>();
            public int mCurrentPosition = -1;

            /**
             * Appends at the end and returns the new page's index; with two pages it returns 2.
             */
            public final int addView(View view) {int size = this.views.size(); this.views.add(size,  view); return size;}
            @Override
            public final boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override
            public final void destroyItem(ViewGroup container, int position, Object object) {View view=activity.getCurrentFocus();if (view != null) {view.clearFocus(); } container.removeView((this.views.get(position))); }
            @Override
            public final int getCount() { return this.views.size(); }
            /**
             * A view no longer in the list gets PagerAdapter.POSITION_NONE, so the pager drops
             * that page. Every other view keeps its list index.
             */
            @Override
            public final int getItemPosition(Object object) {int index=this.views.indexOf(object);return index == -1 ? PagerAdapter.POSITION_NONE : index;}
            @Override
            public final Object instantiateItem(ViewGroup container, int position) {View childView=views.get(position);if (childView.getParent()!=null){ViewGroup parent=(ViewGroup)(childView.getParent());parent.removeView(childView);} container.addView(childView);return childView;}
            /**
             * Setting the adapter to null and back makes the pager rebuild its pages from the
             * shortened list. An empty list hides the dots, and the removed index is returned.
             */
            public final int removeView(ViewPager pager, int index) {pager.setAdapter(null);this.views.remove(index);pager.setAdapter(this);if (views.size()==0){dotsLayout.setVisibility(View.GONE);}return index;}
//////////////////////////////////////// tells CustomPager which child is shown so it can size itself to that content
            @Override
            public final void setPrimaryItem(ViewGroup container, int position, Object object) { if (position != mCurrentPosition) { try {
                // Native pages are NativeAdView, a FrameLayout subclass, so this cast succeeds for
                // them. mCurrentPosition changes only when a first child exists, so a page that is
                // still empty is tried again on the next call.
                FrameLayout frame_layout_view=(FrameLayout)object;CustomPager pager = (CustomPager) container; if (frame_layout_view != null && (frame_layout_view.getChildAt(0)) != null) {mCurrentPosition = position; pager.mCurrentView = (frame_layout_view.getChildAt(0)); pager.requestLayout(); } }
                catch (Exception e1) {
                    // A banner page is an AdView, which isn't a FrameLayout, so the cast above
                    // throws ClassCastException and the same steps run here through AdView.
                    AdView adview_view=(AdView)object;CustomPager pager = (CustomPager) container; if (adview_view != null && (adview_view.getChildAt(0)) != null) {mCurrentPosition = position; pager.mCurrentView = (adview_view.getChildAt(0)); pager.requestLayout(); }
                } }  }
        }

    /**
     * Registers each asset view from ads_layout with the NativeAdView and fills it from the ad. An
     * empty text asset is made INVISIBLE, so it keeps its space, while a missing icon is made
     * GONE. The first exception skips every later step, including setNativeAd.
     */
    public static void create_ads(ClassAds ads, NativeAd nativead,NativeAdView native_ad_view) {
        try {
            native_ad_view.setMediaView(native_ad_view.findViewById(R.id.ad_media));
            native_ad_view.setHeadlineView(native_ad_view.findViewById(R.id.ad_headline));
            native_ad_view.setBodyView(native_ad_view.findViewById(R.id.ad_body));
            native_ad_view.setCallToActionView(native_ad_view.findViewById(R.id.ad_call_to_action));
            native_ad_view.setIconView(native_ad_view.findViewById(R.id.ad_app_icon));
            native_ad_view.setPriceView(native_ad_view.findViewById(R.id.ad_price));
            native_ad_view.setStarRatingView(native_ad_view.findViewById(R.id.ad_stars));
            native_ad_view.setStoreView(native_ad_view.findViewById(R.id.ad_store));
            native_ad_view.setAdvertiserView(native_ad_view.findViewById(R.id.ad_advertiser));
            ((TextView) native_ad_view.getHeadlineView()).setText(nativead.getHeadline());
            // requireNonNull throws when the layout has no media view or the ad has no media
            // content. The catch below then stops binding before setNativeAd.
            Objects.requireNonNull(native_ad_view.getMediaView()).setMediaContent(Objects.requireNonNull(nativead.getMediaContent()));
            if (nativead.getBody() == null) {
                native_ad_view.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                native_ad_view.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) native_ad_view.getBodyView()).setText(nativead.getBody());
            }
            if (nativead.getCallToAction() == null) {
                native_ad_view.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                native_ad_view.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) native_ad_view.getCallToActionView()).setText(nativead.getCallToAction());
            }
            // The icon is read from the zzc field after casting the ad to zzbyq, not through
            // NativeAd; a null zzc hides the icon view.
            if (((zzbyq) nativead).zzc == null) {
                native_ad_view.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) native_ad_view.getIconView()).setImageDrawable(((zzbyq) nativead).zzc.zzb);
                native_ad_view.getIconView().setVisibility(View.VISIBLE);
            }
            if (nativead.getPrice() == null) {
                native_ad_view.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                native_ad_view.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) native_ad_view.getPriceView()).setText(nativead.getPrice());
            }
            if (nativead.getStore() == null) {
                native_ad_view.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                native_ad_view.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) native_ad_view.getStoreView()).setText(nativead.getStore());
            }
            if (nativead.getStarRating() == null) {
                native_ad_view.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) native_ad_view.getStarRatingView()).setRating(nativead.getStarRating().floatValue());
                native_ad_view.getStarRatingView().setVisibility(View.VISIBLE);
            }
            if (nativead.getAdvertiser() == null) {
                native_ad_view.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) native_ad_view.getAdvertiserView()).setText(nativead.getAdvertiser());
                native_ad_view.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // setNativeAd comes last, after every asset view has been registered and filled.
            native_ad_view.setNativeAd(nativead);
        } catch (Exception ignored) { }
    }

    ////start a timer that moves the pager to the next ad
    public static void start_switch_views_timer(ClassAds ads) {
        ads.Release(ads.countDownTimer_switch_views);
        ads.countDownTimer_switch_views = new SwitchViewsTimer(ads).start();
    }

    ///////////native ad 2
    public static void load_native_ad2(ClassAds ads) {
        AdLoader adLoader;
        try {
            AdLoader.Builder builder1 = new AdLoader.Builder(ads.activity.getApplicationContext(), ads.native_adunit2);
            builder1.forNativeAd(new NativeAd2Loaded(ads));
            // The video options have their own try, so a failure there still lets the request go
            // out without them.
            try {VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();builder1.withNativeAdOptions(adOptions);}catch (Exception ignoredException) {}
            // NativeAd2Listener sends a failure on to native ad 3, but only while
            // App.activityVisible is true.
            adLoader = builder1.withAdListener(new NativeAd2Listener(ads)).build();
        } catch (Exception e1) {
            try {
                ads.mFirebaseAnalytics = FirebaseAnalytics.getInstance(ads.activity);
                Bundle params = new Bundle();
                params.putInt("item_id", 101);
                params.putString("medium", e1.getMessage());
                ads.mFirebaseAnalytics.logEvent("Admob_Native2_exception", params);
            } catch (Exception ignored) { }
            return;
        }
        try {
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e2) {
            try {
                ads.mFirebaseAnalytics = FirebaseAnalytics.getInstance(ads.activity);
                Bundle params = new Bundle();
                params.putInt("item_id", 100);
                params.putString("medium", e2.getMessage());
                ads.mFirebaseAnalytics.logEvent("Admob_Native2_exception", params);
            } catch (Exception ignored) { }
        }
    }

    ///////////native ad 3
    public static void load_native_ad3(ClassAds ads) {
        try {
            AdLoader.Builder builder1 = new AdLoader.Builder(ads.activity.getApplicationContext(), ads.native_adunit3);
            builder1.forNativeAd(new NativeAd3Loaded(ads));
            try {VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();builder1.withNativeAdOptions(adOptions);}catch (Exception ignoredException) {}
            // NativeAd3Listener takes no reference to this instance, because nothing follows
            // native ad 3 in the chain.
            AdLoader adLoader = builder1.withAdListener(new NativeAd3Listener()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e3) {
            try {
                ads.mFirebaseAnalytics = FirebaseAnalytics.getInstance(ads.activity);
                Bundle params = new Bundle();
                params.putInt("item_id", 101);
                params.putString("medium", e3.getMessage());
                ads.mFirebaseAnalytics.logEvent("Admob_Native_e3xception", params);
            } catch (Exception ignored) { }
        }
    }

    ///////////banner2
    public static void load_banner2(ClassAds ads) {
        ads.adView2 = new AdView(ads.activity);
        ads.adView2.setAdUnitId(ads.banner_adunit2);ads.adView2.setAdSize(ads.getAdSize());
        ads.adView2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ads.adView2.setAdListener(new Banner2Listener(ads));
        ////////////put it on the UI thread
        ads.activity.runOnUiThread(new LoadBanner2(ads));
    }

    ///////////banner3
    public static void load_banner3(ClassAds ads) {
        ads.adView3 = new AdView(ads.activity);
        ads.adView3.setAdUnitId(ads.banner_adunit3);ads.adView3.setAdSize(ads.getAdSize());
        ads.adView3.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ads.adView3.setAdListener(new Banner3Listener(ads));
        ////////////put it on the UI thread
        ads.activity.runOnUiThread(new LoadBanner3(ads));
    }

    /**
     * Adds the banner as the newest page, keeping its index in banner_index, shows the dots,
     * selects the page and starts the switch timer. All three banner listeners use it.
     */
    public static void show_banner(ClassAds ads, AdView adView) {
        ads.banner_loaded = true;
        // The adapter returns the index of the page it just appended.
        ads.banner_index = ads.myViewPagerAdapter.addView(adView);
        ads.myViewPagerAdapter.notifyDataSetChanged();
        ads.number_of_ads_loaded++;
        ads.parentdotsLayout.setVisibility(View.VISIBLE);
        // With two ads loaded this selects index 1, the page just appended; setCurrentItem fires
        // onPageSelected, which redraws the dots.
        ads.viewPager.setCurrentItem(ads.number_of_ads_loaded - 1, true);
        ads.start_switch_views_timer(ads);
    }

    /**
     * Cancels the given timer and does nothing for null, so timers that were never started can be
     * passed safely.
     */
    public final void Release(CountDownTimer timer){if(timer!= null) { timer.cancel(); } }
    public final void release_COUNTER() {
        Release(countDownTimer_switch_views);
        Release(countDownTimer_Admob);
    }
    /**
     * Cancels both timers first, so no timer callback can start a new request, and then destroys
     * every ad this instance holds.
     */
    public final void release_ads(){

        Release(countDownTimer_Admob);
        Release(countDownTimer_switch_views);

        ///////admob native ads
        if (nativeAd1 != null) { nativeAd1.destroy(); nativeAd1 = null; }
        if (nativeAd2 != null) { nativeAd2.destroy(); nativeAd2 = null; }
        if (nativeAd3 != null) { nativeAd3.destroy(); nativeAd3 = null; }

        if (adView1 != null) { adView1.destroy(); }
        if (adView2 != null) { adView2.destroy(); }
        if (adView3 != null) { adView3.destroy(); }


    }

    /**
     * Shows native ad 1 as a new page, and may schedule the request for native ad 2.
     */
    public static final class NativeAd1Loaded implements NativeAd.OnNativeAdLoadedListener {
        public final ClassAds ads;

        public NativeAd1Loaded(ClassAds ads) {
            this.ads = ads;
        }

        @Override
        public final void onNativeAdLoaded(NativeAd ad) {
            try {
                // If the activity is going away, the new ad is destroyed and neither kept nor shown.
                if (ads.activity.isDestroyed() || ads.activity.isFinishing() || ads.activity.isChangingConfigurations()) {
                    ad.destroy();
                    return;
                }
                // The ad already in this slot is destroyed before being replaced, so only one ad
                // object per slot stays alive.
                if (ads.nativeAd1 != null) {
                    ads.nativeAd1.destroy();
                }
                ads.nativeAd1 = ad;
                // The view is inflated with no parent; instantiateItem attaches it to the pager.
                NativeAdView native_ad_view=(NativeAdView) ads.activity.getLayoutInflater().inflate(R.layout.ads_layout, null);
                ClassAds.create_ads(ads, ad, native_ad_view);
                ads.myViewPagerAdapter.addView(native_ad_view);ads.myViewPagerAdapter.notifyDataSetChanged();
                ads.number_of_ads_loaded++;ads.parentdotsLayout.setVisibility(View.VISIBLE);
                ads.viewPager.setCurrentItem(ads.number_of_ads_loaded-1,true);
//////start a timer that moves the pager to the next ad
                ClassAds.start_switch_views_timer(ads);
                // The reload is scheduled only when the app is visible and the use_multiple_ads
                // preference is on; otherwise the chain stops at native ad 1.
                if (App.activityVisible && ads.use_multiple_ads) {
                    // The length and tick interval are both ads_timers, so the request for native
                    // ad 2 fires once when the timer runs out; with the default of 21000 that is
                    // 21 seconds after native ad 1 is shown.
                    ads.Release(ads.countDownTimer_Admob);ads.countDownTimer_Admob = new NativeAd2Timer(ads, ads.ads_timers, ads.ads_timers).start();
                }



            } catch (final Exception ignored) { }
        }
    }

    /**
     * Native ad 1's listener: when it fails to load, native ad 2 is requested.
     */
    public static final class NativeAd1Listener extends AdListener {
        public final ClassAds ads;

        public NativeAd1Listener(ClassAds ads) {
            this.ads = ads;
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
            ClassAds.load_native_ad2(ads);
        }
    }

    /**
     * Does for native ad 2 what NativeAd1Loaded does for native ad 1, and schedules native ad 3
     * through NativeAd3Timer.
     */
    public static final class NativeAd2Loaded implements NativeAd.OnNativeAdLoadedListener {
        public final ClassAds ads;

        public NativeAd2Loaded(ClassAds ads) {
            this.ads = ads;
        }
        @Override
        public final void onNativeAdLoaded(NativeAd ad) {try {if (ads.activity.isDestroyed() || ads.activity.isFinishing() || ads.activity.isChangingConfigurations()) {ad.destroy();return;} if (ads.nativeAd2 != null) {
            ads.nativeAd2.destroy();}ads.nativeAd2 = ad;NativeAdView native_ad_view=(NativeAdView) ads.activity.getLayoutInflater().inflate(R.layout.ads_layout, null);
            ClassAds.create_ads(ads, ad, native_ad_view);
            ads.myViewPagerAdapter.addView(native_ad_view);
            ads.myViewPagerAdapter.notifyDataSetChanged();ads.number_of_ads_loaded++;ads.parentdotsLayout.setVisibility(View.VISIBLE);ads.viewPager.setCurrentItem(ads.number_of_ads_loaded-1,true);
//////start a timer that moves the pager to the next ad
            ClassAds.start_switch_views_timer(ads);
            if (App.activityVisible && ads.use_multiple_ads) {
                ads.Release(ads.countDownTimer_Admob);ads.countDownTimer_Admob = new NativeAd3Timer(ads, ads.ads_timers, ads.ads_timers).start();
            }



        }
        catch (Exception ignored) {
            // An exception while showing native ad 2 is handled like a failed load: native ad 3 is
            // requested if the app is visible.
            if (App.activityVisible) {
                ClassAds.load_native_ad3(ads);
            }

        }
        }
    }

    /**
     * Native ad 2's listener: when it fails to load, native ad 3 is requested, but only while the app
     * is visible.
     */
    public static final class NativeAd2Listener extends AdListener {
        public final ClassAds ads;

        public NativeAd2Listener(ClassAds ads) {
            this.ads = ads;
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
            if (App.activityVisible) {
                ClassAds.load_native_ad3(ads);
            }
        }
    }

    /**
     * Shows native ad 3 like the others, but it is the last in the chain, so no reload timer is
     * started.
     */
    public static final class NativeAd3Loaded implements NativeAd.OnNativeAdLoadedListener {
        public final ClassAds ads;

        public NativeAd3Loaded(ClassAds ads) {
            this.ads = ads;
        }

        @Override
        public final void onNativeAdLoaded(NativeAd ad) {
            try {
                // If the activity is going away, the new ad is destroyed and not shown.
                if (this.ads.activity.isDestroyed() || this.ads.activity.isFinishing() || this.ads.activity.isChangingConfigurations()) {
                    ad.destroy();
                    return;
                }
                if (this.ads.nativeAd3 != null) {
                    this.ads.nativeAd3.destroy();
                }
                this.ads.nativeAd3 = ad;
                NativeAdView native_ad_view = (NativeAdView) this.ads.activity.getLayoutInflater().inflate(R.layout.ads_layout, null);
                ClassAds.create_ads(this.ads, ad, native_ad_view);
                this.ads.myViewPagerAdapter.addView(native_ad_view);
                this.ads.myViewPagerAdapter.notifyDataSetChanged();
                this.ads.number_of_ads_loaded++;
                this.ads.parentdotsLayout.setVisibility(View.VISIBLE);
                this.ads.viewPager.setCurrentItem(this.ads.number_of_ads_loaded - 1, true);
                // Only the rotation timer restarts here; countDownTimer_Admob is left as it is.
                ClassAds.start_switch_views_timer(this.ads);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Native ad 3's listener: the last native ad, so a failure requests nothing more.
     */
    public static final class NativeAd3Listener extends AdListener {
    }

    /**
     * The switch timer: every five seconds it moves the pager to the next page, from the last page
     * back to the first, and starts itself again.
     */
    public static final class SwitchViewsTimer extends CountDownTimer {
        public final ClassAds ads;

        public SwitchViewsTimer(ClassAds ads) {
            // The length and tick interval are both 5000 ms, so only onFinish matters.
            super(5000, 5000);
            this.ads = ads;
        }

        @Override
        public final void onTick(long millisUntilFinished) {
        }

        @Override
        public final void onFinish() {
            int count = ads.myViewPagerAdapter.getCount();
            // With zero or one page nothing moves, but the timer still restarts below and keeps
            // polling.
            if (count > 1) {
                // The modulo wraps from the end back to the start: with three pages, page 2 moves
                // to (2 + 1) % 3 = 0.
                ads.viewPager.setCurrentItem((ads.viewPager.getCurrentItem() + 1) % count, true);
            }
            // Starts a new five-second timer, so rotation goes on until Release or release_ads
            // cancels it.
            ClassAds.start_switch_views_timer(ads);
        }
    }

    /**
     * Banner 1's listener: a loaded banner joins the pager like a native ad; a failure requests banner
     * 2.
     */
    public static final class Banner1Listener extends AdListener {
        public final ClassAds ads;

        public Banner1Listener(ClassAds ads) {
            this.ads = ads;
        }

        @Override
        public final void onAdLoaded() {
            // show_banner appends adView1 as a page, selects it and restarts rotation.
            show_banner(ads, ads.adView1);
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
            // Banner 2 is requested only after banner 1 fails, so at most one banner request is
            // open at a time.
            ClassAds.load_banner2(ads);
        }
    }

    /**
     * Runnable posted with runOnUiThread that starts banner 1's request with a default AdRequest.
     */
    public static final class LoadBanner1 implements Runnable {
        public final ClassAds ads;

        public LoadBanner1(ClassAds ads) {
            this.ads = ads;
        }

        @Override
        public final void run() {
            this.ads.adView1.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Banner 2's listener: a loaded banner joins the pager; a failure requests banner 3.
     */
    public static final class Banner2Listener extends AdListener {
        public final ClassAds ads;

        public Banner2Listener(ClassAds ads) {
            this.ads = ads;
        }

        @Override
        public final void onAdLoaded() {
            ClassAds.show_banner(ads, ads.adView2);
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
            // Banner 3 is requested only after banner 2 fails.
            ClassAds.load_banner3(ads);
        }
    }

    /**
     * Runnable posted from load_banner2 that starts banner 2's request on the UI thread.
     */
    public static final class LoadBanner2 implements Runnable {
        public final ClassAds ads;

        public LoadBanner2(ClassAds ads) {
            this.ads = ads;
        }

        @Override
        public final void run() {
            this.ads.adView2.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Banner 3's listener: a loaded banner joins the pager; it is the last banner, so a failure
     * requests nothing more.
     */
    public static final class Banner3Listener extends AdListener {
        public final ClassAds ads;

        public Banner3Listener(ClassAds ads) {
            this.ads = ads;
        }

        @Override
        public final void onAdLoaded() {
            ClassAds.show_banner(ads, ads.adView3);
        }
    }

    /**
     * Runnable posted from load_banner3 that starts banner 3's request on the UI thread.
     */
    public static final class LoadBanner3 implements Runnable {
        public final ClassAds ads;

        public LoadBanner3(ClassAds ads) {
            this.ads = ads;
        }

        @Override
        public final void run() {
            this.ads.adView3.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * The reload timer started when native ad 1 loads: when it runs out, native ad 2 is requested.
     */
    public static final class NativeAd2Timer extends CountDownTimer {
        public final ClassAds ads;

        public NativeAd2Timer(ClassAds ads, long millisInFuture, long countDownInterval) {
            // The length and tick interval are equal, so onTick adds nothing and the work happens
            // in onFinish.
            super(millisInFuture, countDownInterval);
            this.ads = ads;
        }

        @Override
        public final void onTick(long millisUntilFinished) {
        }

        @Override
        public final void onFinish() {
            // App.activityVisible is not checked again at this point; it was checked only when the
            // timer was started.
            ClassAds.load_native_ad2(ads);
        }
    }

    /**
     * The reload timer started when native ad 2 loads: when it runs out, native ad 3 is requested.
     */
    public static final class NativeAd3Timer extends CountDownTimer {
        public final ClassAds ads;

        public NativeAd3Timer(ClassAds ads, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.ads = ads;
        }

        @Override
        public final void onTick(long millisUntilFinished) {
        }

        @Override
        public final void onFinish() {
            // Sends the request for native ad 3; if it fails, NativeAd3Listener requests nothing
            // more.
            ClassAds.load_native_ad3(ads);
        }
    }
}
