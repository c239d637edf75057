// Stand-in for Google Play services measurement: reads a flag's value.
package com.google.android.gms.measurement.internal;

public interface zzeh {
    Object zza_5();
}
