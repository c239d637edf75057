// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal event source (zzm).
package com.google.android.gms.internal.ads;

public class zzm {
}
