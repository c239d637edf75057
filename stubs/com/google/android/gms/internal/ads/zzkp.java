// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal event listener (zzkp).
package com.google.android.gms.internal.ads;

public interface zzkp {
    void zzi(zzm source, zzfd event);
}
