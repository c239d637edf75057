// Stand-in for Google Mobile Ads: an ad error, a code and a message.
package com.google.android.gms.ads.internal.client;

public final class zze {
    public final int zza;
    public final String zzb;

    public zze(int code, String message) {
        this.zza = code;
        this.zzb = message;
    }
}
