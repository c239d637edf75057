// Stand-in for Google Mobile Ads: holds the future a new engine session is delivered to.
package com.google.android.gms.internal.ads;

public final class zzbtw {
    public final Object zza;

    public zzbtw(Object future) {
        this.zza = future;
    }
}
