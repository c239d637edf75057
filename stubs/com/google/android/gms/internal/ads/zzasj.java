// Stand-in for Google Mobile Ads: a listener told a pair of strings.
package com.google.android.gms.internal.ads;

public interface zzasj {
    void zzbv(String first, String second);
}
