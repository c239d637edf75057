// Stand-in for Google Mobile Ads: told of a future's success (zzb) or failure (zza).
package com.google.android.gms.internal.ads;

public interface zzgae {
    void zzb(Object result);

    void zza(Throwable thrown);
}
