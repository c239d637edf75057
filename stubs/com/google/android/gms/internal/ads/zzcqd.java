// Stand-in for Google Mobile Ads: the component a builder builds from.
package com.google.android.gms.internal.ads;

public final class zzcqd {
}
