// Stand-in for the Google Mobile Ads overlay: keeps its state in public fields and records the
// events it sends to the ad (name followed by parameters) in zzf.
package com.google.android.gms.ads.internal.overlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class zzw {
    public String zza;
    public String zzb;
    public boolean zze_2;
    public final ArrayList<String> zzf = new ArrayList<>();

    public final void zzd(String event) {
        zze(event, new HashMap());
    }

    public final void zze(String event, Map params) {
        zzf.add(event + params);
    }
}
