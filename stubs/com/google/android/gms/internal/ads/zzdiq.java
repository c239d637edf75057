// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal one-argument callback interface (zzdiq).
package com.google.android.gms.internal.ads;

public interface zzdiq {
    void zza_4(Object obj) throws Exception;
}
