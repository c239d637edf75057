// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for a Google Play services ads internal extension loader (zzyz).
package com.google.android.gms.internal.ads;

import java.lang.reflect.Constructor;

public interface zzyz {
    Constructor zza() throws Exception;
}
