// Stand-in for Google Mobile Ads: a built component holding its parts.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;

public final class zzcsb {
    public final zzcqd zza;
    public final Context zzb;
    public final String zzc;
    public final zzq zzd;

    public zzcsb(zzcqd component, Context context, String adUnit, zzq size) {
        this.zza = component;
        this.zzb = context;
        this.zzc = adUnit;
        this.zzd = size;
    }
}
