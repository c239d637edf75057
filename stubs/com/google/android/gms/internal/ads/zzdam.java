// Stand-in for Google Mobile Ads: told whether a request succeeded.
package com.google.android.gms.internal.ads;

public interface zzdam {
    void zzh(boolean success);
}
