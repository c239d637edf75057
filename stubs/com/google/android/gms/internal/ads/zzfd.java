// Stand-in for the media player inside Google Mobile Ads: a round of events, their flags and times.
package com.google.android.gms.internal.ads;

import android.util.SparseArray;

public final class zzfd {
    public final zzaa zza;
    public final SparseArray zzb;

    public zzfd(zzaa flags, SparseArray times) {
        this.zza = flags;
        this.zzb = times;
    }
}
