// Stand-in for the media player inside Google Mobile Ads: an event source the app passes on.
package com.google.android.gms.internal.ads;

public final class zzkn {
}
