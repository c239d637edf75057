// Stand-in for Google Mobile Ads: holds zzc, the receiver of a string.
package com.google.android.gms.internal.ads;

public final class zzebs {
    public final zzebt zzc;

    public zzebs(zzebt receiver) {
        this.zzc = receiver;
    }
}
