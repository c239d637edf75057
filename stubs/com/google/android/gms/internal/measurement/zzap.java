// Stand-in for Google Play services measurement: a value of the measurement script language;
// zzk and zzl are true and false.
package com.google.android.gms.internal.measurement;

public interface zzap {
    zzap zzk = new zzaf(true);
    zzap zzl = new zzaf(false);

    // The value as a string.
    String zzi();
}
