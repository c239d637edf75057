// Stand-in for Google Mobile Ads: an event handed to each listener.
package com.google.android.gms.internal.ads;

public interface zzdiq {
    void zza_4(Object listener);
}
