// Stand-in for Google Mobile Ads: an ad size; the app only passes it on.
package com.google.android.gms.ads.internal.client;

public final class zzq {
}
