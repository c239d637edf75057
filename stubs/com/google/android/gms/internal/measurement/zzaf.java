// Stand-in for Google Play services measurement: a boolean script value.
package com.google.android.gms.internal.measurement;

public final class zzaf implements zzap {
    public final boolean zza;

    public zzaf(boolean value) {
        this.zza = value;
    }

    @Override
    public String zzi() {
        return Boolean.toString(zza);
    }
}
