// Stand-in for Google Mobile Ads: iterates over the pieces of a text between the separators the
// strategy holds (its mCalledMethods as a string; an empty separator gives the whole text).
package com.google.android.gms.internal.ads;

import androidx.lifecycle.MethodCallsLogger;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class zzfuf implements Iterator<String> {
    public final String zza;
    public final String zzb;
    public int zzc;

    public zzfuf(MethodCallsLogger strategy, zzky splitter, CharSequence text) {
        this.zza = String.valueOf(strategy.mCalledMethods);
        this.zzb = text.toString();
    }

    @Override
    public boolean hasNext() {
        return zzc <= zzb.length();
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int end = zza.isEmpty() ? -1 : zzb.indexOf(zza, zzc);
        if (end < 0) {
            String piece = zzb.substring(zzc);
            zzc = zzb.length() + 1;
            return piece;
        }
        String piece = zzb.substring(zzc, end);
        zzc = end + zza.length();
        return piece;
    }
}
