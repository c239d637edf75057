// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal listener (zzasj) with a string-pair call.
package com.google.android.gms.internal.ads;

public interface zzasj {
    void zzbv(String first, String second);
}
