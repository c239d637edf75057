// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal registry (zzfta) of pending completion sources.
package com.google.android.gms.internal.ads;

import java.util.HashSet;
import java.util.Set;

public class zzfta {
    public final Object zzg = new Object();
    public final Set<Object> zzf = new HashSet<>();
}
