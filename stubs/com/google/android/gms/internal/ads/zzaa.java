// Stand-in for the media player inside Google Mobile Ads: the flags of the events that happened.
package com.google.android.gms.internal.ads;

public final class zzaa {
}
