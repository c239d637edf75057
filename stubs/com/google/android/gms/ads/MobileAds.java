// Stand-in for Google Mobile Ads: initialisation only records that it ran and calls the listener
// back on the main looper; no ad service is reached. It also keeps the ad units asked for, and
// whether ads fill (false: every load answers "no fill"; a test may set it to get plain ads).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class MobileAds {
    public static boolean initialized;
    public static float appVolume = 1f;
    public static boolean fill;
    public static final List<String> requested = new ArrayList<>();

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        initialized = true;
        // Unlike the real MobileAds.initialize, no SDK is started before the callback is posted.
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}
