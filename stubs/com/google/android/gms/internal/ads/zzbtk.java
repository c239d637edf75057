// Stand-in for Google Mobile Ads: the timed task telling the engine manager about an engine.
package com.google.android.gms.internal.ads;

public final class zzbtk implements Runnable {
    public final zzbuc zza;
    public final zzbub zzb;
    public final zzbsx zzc;
    public final int zzd;

    public zzbtk(zzbuc manager, zzbub reference, zzbsx engine, int id) {
        this.zza = manager;
        this.zzb = reference;
        this.zzc = engine;
        this.zzd = id;
    }

    @Override
    public void run() {
        zza.zzg(zzb, zzc);
    }
}
