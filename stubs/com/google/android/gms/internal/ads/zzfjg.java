// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal report listener (zzfjg).
package com.google.android.gms.internal.ads;

public interface zzfjg {
    void zzbI(zzfiz key, String name, Throwable th);
}
