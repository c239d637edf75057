// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal state holder (zzeam) with a flag and a string sink.
package com.google.android.gms.internal.ads;

public class zzeam {
    public boolean zzk;
    public String last;

    public void zzk(String value) {
        last = value;
    }
}
