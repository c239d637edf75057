// Stand-in for Google Mobile Ads: a shared instance the app holds, made with an id.
package com.google.android.gms.internal.ads;

public final class zzfey {
    public final int zza;

    public zzfey(int id) {
        this.zza = id;
    }
}
