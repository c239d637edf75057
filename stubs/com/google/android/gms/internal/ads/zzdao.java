// Stand-in for Google Mobile Ads: holds the listener zzf told whether a request succeeded.
package com.google.android.gms.internal.ads;

public final class zzdao {
    public final zzdam zzf;

    public zzdao(zzdam listener) {
        this.zzf = listener;
    }
}
