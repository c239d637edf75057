// Stand-in for Google Mobile Ads: a client across the service boundary, sent a file (zzf) or an
// error (zze).
package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.zzaz;

public interface zzcbe {
    void zzf(ParcelFileDescriptor file) throws RemoteException;

    void zze(zzaz error) throws RemoteException;
}
