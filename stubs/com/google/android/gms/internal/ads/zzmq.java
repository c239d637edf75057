// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal state (zzmq).
package com.google.android.gms.internal.ads;

public class zzmq {
    public Object zze;
}
