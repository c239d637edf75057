// Stand-in for Google Mobile Ads: a splitter, handed to its strategy.
package com.google.android.gms.internal.ads;

public final class zzky {
}
