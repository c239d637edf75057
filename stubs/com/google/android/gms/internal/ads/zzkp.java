// Stand-in for the media player inside Google Mobile Ads: an analytics listener told of a round of
// events.
package com.google.android.gms.internal.ads;

public interface zzkp {
    void zzi(zzm time, zzfd events);
}
