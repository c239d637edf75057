// Stand-in for the media player inside Google Mobile Ads: run for each listener after a round of
// events, with the flags of the events that happened.
package com.google.android.gms.internal.ads;

public interface zzdr {
    void zza(Object listener, zzaa flags);
}
