// Stand-in for Google Mobile Ads: a failure report, the task (zza) and its name (zzb).
package com.google.android.gms.internal.ads;

public final class zzfik {
    public final Object zza;
    public final String zzb;

    public zzfik(Object task, String name) {
        this.zza = task;
        this.zzb = name;
    }
}
