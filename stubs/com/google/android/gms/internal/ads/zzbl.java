// Stand-in for Google Mobile Ads: checks that a builder's value was set.
package com.google.android.gms.internal.ads;

public final class zzbl {
    public static void zzc(Object value, Class type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
