// Stand-in for Google Mobile Ads: an ad's event emitter; zzh is its scheduler.
package com.google.android.gms.internal.ads;

public final class zzdvj {
    public final zzdfw zzh;

    public zzdvj(zzdfw scheduler) {
        this.zzh = scheduler;
    }
}
