// Stand-in for Google Mobile Ads: the client singleton; zzd reads ads flags.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbjg;

public final class zzba {
    public static final zzba zza = new zzba();
    public final zzbjg zzd = new zzbjg();
}
