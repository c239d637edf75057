// Stand-in for the media player inside Google Mobile Ads: the time of an event.
package com.google.android.gms.internal.ads;

public final class zzm {
}
