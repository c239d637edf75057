// Stand-in for Google Mobile Ads: told when the ad pauses.
package com.google.android.gms.internal.ads;

public interface zzcog {
    void zzbn();
}
