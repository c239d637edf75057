// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal report key (zzfiz).
package com.google.android.gms.internal.ads;

public class zzfiz {
}
