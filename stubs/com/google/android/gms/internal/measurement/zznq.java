// Stand-in for Google Play services measurement: the flag store, flag values kept in memory
// (false until set).
package com.google.android.gms.internal.measurement;

public final class zznq {
    public static final zznq zza = new zznq();
    public boolean zzb;

    public final zznq zza() {
        return this;
    }

    public final boolean zzi() {
        return zzb;
    }
}
