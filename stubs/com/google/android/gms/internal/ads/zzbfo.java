// Stand-in for Google Mobile Ads: a value the app passes on.
package com.google.android.gms.internal.ads;

public final class zzbfo {
}
