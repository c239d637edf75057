// Stand-in for Google Mobile Ads: state with the flag zzk.
package com.google.android.gms.internal.ads;

public final class zzeam {
    public boolean zzk;
}
