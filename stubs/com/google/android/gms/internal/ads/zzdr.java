// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal two-argument event interface (zzdr).
package com.google.android.gms.internal.ads;

public interface zzdr {
    void zza(Object obj, zzaa info);
}
