// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal holder (zzebs) of a zzeam.
package com.google.android.gms.internal.ads;

public class zzebs {
    public zzeam zzc = new zzeam();
}
