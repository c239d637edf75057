// Stand-in for Google Mobile Ads flags: the flags (static) and the values set in memory; a flag
// not set reads its default.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public final class zzbjg {
    public static final zzbis zzjk = new zzbis(Boolean.FALSE);
    public final HashMap<zzbis, Object> zza = new HashMap<>();

    public final Object zzb(zzbis flag) {
        return zza.containsKey(flag) ? zza.get(flag) : flag.zza;
    }
}
