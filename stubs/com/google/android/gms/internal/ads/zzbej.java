// Stand-in for Google Mobile Ads: told when a check has finished.
package com.google.android.gms.internal.ads;

public interface zzbej {
    void zzb();
}
