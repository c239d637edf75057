// Stand-in for the media player inside Google Mobile Ads: analytics state; zze holds the event
// times by event.
package com.google.android.gms.internal.ads;

import android.util.SparseArray;

public final class zzmq {
    public final SparseArray zze = new SparseArray();
}
