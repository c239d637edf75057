// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal report pair (zzfik).
package com.google.android.gms.internal.ads;

public class zzfik {
    public Object zza;
    public String zzb;
}
