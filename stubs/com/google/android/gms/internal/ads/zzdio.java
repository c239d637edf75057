// Stand-in for Google Mobile Ads: a receiver of a value.
package com.google.android.gms.internal.ads;

public interface zzdio {
    void zze(zzbfo value);
}
