// Stand-in for Google Mobile Ads' internal native ad (zzbyq, the SDK's NativeAd): the plain ad the
// stand-in AdLoader delivers, a headline naming its ad unit, blank media and no other assets.
// zzc is the ad's icon image (zzb its drawable), null when the ad has none.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

public class zzbyq extends NativeAd {
    public zza zzc;

    public static class zza {
        public Drawable zzb;
    }

    public zzbyq(String adUnitId) {
        headline = adUnitId;
        mediaContent = new MediaContent() { };
    }
}
