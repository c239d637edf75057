// Stand-in for Google Mobile Ads: a settable future (see zzfrd).
package com.google.android.gms.internal.ads;

public class zzchn<V> extends zzfrd<V> {
}
