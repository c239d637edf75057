// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal event value (zzfd).
package com.google.android.gms.internal.ads;

public class zzfd {
    public final zzaa zza;
    public final Object zzb;

    public zzfd(zzaa info, Object state) {
        zza = info;
        zzb = state;
    }
}
