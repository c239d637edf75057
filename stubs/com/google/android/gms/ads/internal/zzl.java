// Stand-in for Google Mobile Ads: a marker the app's listener class carries; it declares nothing
// the app overrides.
package com.google.android.gms.ads.internal;

public interface zzl {
}
