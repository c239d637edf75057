// Stand-in for Google Mobile Ads: an error sent to the ads service client, a message and a code.
package com.google.android.gms.ads.internal.util;

public final class zzaz {
    public final String zza;
    public final int zzb;

    public zzaz(String message, int code) {
        this.zza = message;
        this.zzb = code;
    }
}
