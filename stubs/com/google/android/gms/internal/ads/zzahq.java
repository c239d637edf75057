// Stand-in for Google Mobile Ads: three values carried together.
package com.google.android.gms.internal.ads;

public final class zzahq {
    public final Object zza;
    public final Object zzb;
    public final Object zzc;

    public zzahq(Object a, Object b, Object c) {
        this.zza = a;
        this.zzb = b;
        this.zzc = c;
    }
}
