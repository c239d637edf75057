// Stand-in for Google Play services measurement: a string script value.
package com.google.android.gms.internal.measurement;

public final class zzat implements zzap {
    public final String zza;

    public zzat(String value) {
        this.zza = value;
    }

    @Override
    public String zzi() {
        return zza;
    }
}
