// Stand-in for Google Mobile Ads: the JavaScript engine manager, told when an engine's timer ends.
package com.google.android.gms.internal.ads;

public interface zzbuc {
    void zzg(zzbub reference, zzbsx engine);
}
