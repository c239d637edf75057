// Stand-in for Google Play services measurement: a function script value, called with the scope
// and its arguments.
package com.google.android.gms.internal.measurement;

import androidx.constraintlayout.core.Cache;

import java.util.List;

public abstract class zzai implements zzap {
    public abstract zzap zza(Cache scope, List arguments);

    @Override
    public String zzi() {
        return "function";
    }
}
