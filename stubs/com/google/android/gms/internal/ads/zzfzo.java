// Stand-in for Google Mobile Ads: starts work and gives its future.
package com.google.android.gms.internal.ads;

public interface zzfzo {
    zzgar zza_6();
}
