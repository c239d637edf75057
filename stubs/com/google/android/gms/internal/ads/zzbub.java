// Stand-in for Google Mobile Ads: a reference to a JavaScript engine held by its manager.
package com.google.android.gms.internal.ads;

public final class zzbub {
}
