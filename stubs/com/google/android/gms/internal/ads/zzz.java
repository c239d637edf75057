// Stand-in for Google Mobile Ads: futures already done.
package com.google.android.gms.internal.ads;

public final class zzz {
    public static zzgar zzi(Object value) {
        zzfrd future = new zzfrd();
        future.zzd(value);
        return future;
    }
}
