// Stand-in for Google Mobile Ads: told a string.
package com.google.android.gms.internal.ads;

public interface zzebt {
    void zzk(String value);
}
