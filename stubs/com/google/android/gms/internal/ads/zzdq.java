// Stand-in for the media player inside Google Mobile Ads: a player event handed to each listener.
package com.google.android.gms.internal.ads;

public interface zzdq {
    void zza_4(Object listener);
}
