// Stand-in for Google Mobile Ads: told when the ad resumes.
package com.google.android.gms.internal.ads;

public interface zzcoh {
    void zzbo();
}
