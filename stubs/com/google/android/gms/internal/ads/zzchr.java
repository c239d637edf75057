// Stand-in for Google Mobile Ads: told of a yes/no outcome.
package com.google.android.gms.internal.ads;

public interface zzchr {
    void zza(boolean z);
}
