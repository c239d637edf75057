// Stand-in for Google Mobile Ads: a message from the ad overlay.
package com.google.android.gms.internal.ads;

public interface zzfsg {
}
