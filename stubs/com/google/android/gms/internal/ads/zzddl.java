// Stand-in for Google Mobile Ads: a listener told of an event.
package com.google.android.gms.internal.ads;

public interface zzddl {
    void zzb();
}
