// Stand-in for Google Mobile Ads: told that a task failed.
package com.google.android.gms.internal.ads;

public interface zzfjg {
    void zzbI(zzfiz task, String name, Throwable thrown);
}
