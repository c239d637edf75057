// Stand-in for Google Mobile Ads: a flag with its default value.
package com.google.android.gms.internal.ads;

public final class zzbis {
    public final Object zza;

    public zzbis(Object defaultValue) {
        this.zza = defaultValue;
    }
}
