// Stand-in for Google Play services measurement: the flag definitions.
package com.google.android.gms.measurement.internal;

public final class zzel {
    public static final zzek zza = new zzek();
}
