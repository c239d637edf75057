// Stand-in for Google Mobile Ads: maps a failure to an ad error; every failure is the internal
// error, code 1.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

public final class zzfgc {
    public static zze zza(Throwable thrown) {
        return new zze(1, "Internal error.");
    }
}
