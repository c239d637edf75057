// Stand-in for Google Mobile Ads: a shared instance the app holds, made with an id.
package com.google.android.gms.internal.ads;

public final class zzbby {
    public final int zza;

    public zzbby(int id) {
        this.zza = id;
    }
}
