// Stand-in for the media player inside Google Mobile Ads: a player listener told the playback state.
package com.google.android.gms.internal.ads;

public interface zzcd {
    void zzd(int playbackState);
}
