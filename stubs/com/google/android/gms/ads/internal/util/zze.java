// Stand-in for the Google Mobile Ads logger: writes to the Android log under the tag "Ads".
package com.google.android.gms.ads.internal.util;

import android.util.Log;

public final class zze {
    public static void zza(String message) {
        Log.d("Ads", message);
    }

    public static void zzb(String message, Throwable thrown) {
        Log.e("Ads", message, thrown);
    }
}
