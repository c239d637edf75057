// Stand-in for Google Mobile Ads: an ad listener across the service boundary, told of an ad error.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface zzbk {
    void zzb(zze error) throws RemoteException;
}
