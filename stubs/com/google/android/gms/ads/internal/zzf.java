// Stand-in for Google Mobile Ads: callbacks of a rendered ad view.
package com.google.android.gms.ads.internal;

import android.view.View;

public interface zzf {
    void zza(View view);

    void zzb();

    void zzc();
}
