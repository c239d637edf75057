// Stand-in for Google Mobile Ads: an overlay event, a code and an optional text.
package com.google.android.gms.internal.ads;

public final class zzfro implements zzfsg {
    public final int zza;
    public final String zzb;

    public zzfro(int code, String text) {
        this.zza = code;
        this.zzb = text;
    }
}
