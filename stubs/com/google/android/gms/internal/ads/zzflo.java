// Stand-in for Google Mobile Ads: a shared instance the app holds; nothing is called on it.
package com.google.android.gms.internal.ads;

public final class zzflo {
}
