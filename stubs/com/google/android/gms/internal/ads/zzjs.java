// Stand-in for the media player inside Google Mobile Ads: the player; zzg is its playback state.
package com.google.android.gms.internal.ads;

public final class zzjs {
    public int zzg;
}
