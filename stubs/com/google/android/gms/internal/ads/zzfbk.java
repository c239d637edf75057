// Stand-in for Google Mobile Ads: a task to run.
package com.google.android.gms.internal.ads;

public interface zzfbk {
    void zza_5();
}
