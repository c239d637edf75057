// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal future callback (zzgae): success and failure.
package com.google.android.gms.internal.ads;

public interface zzgae {
    void zzb(Object obj);

    void zza(Throwable th);
}
