// Stand-in for Google Play services measurement: a script object, its members kept by name.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;

public class zzal {
    public final HashMap<String, zzap> zza = new HashMap<>();

    // Whether the object has a member of that name.
    public final boolean zzt(String name) {
        return zza.containsKey(name);
    }

    public final zzap zzf(String name) {
        return zza.get(name);
    }
}
