// Stand-in for the media player inside Google Mobile Ads: loads an extension extractor's
// constructor by class name and parameter types.
package com.google.android.gms.internal.ads;

import java.lang.reflect.Constructor;

public final class zzyz {
    public final String zza;
    public final Class[] zzb;

    public zzyz(String className, Class... parameterTypes) {
        this.zza = className;
        this.zzb = parameterTypes;
    }

    public final Constructor zza() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName(zza).getConstructor(zzb);
    }
}
