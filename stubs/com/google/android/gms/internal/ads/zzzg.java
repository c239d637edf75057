// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal extractor type (zzzg).
package com.google.android.gms.internal.ads;

public interface zzzg {
}
