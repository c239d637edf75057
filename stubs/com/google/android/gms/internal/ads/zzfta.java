// Stand-in for Google Mobile Ads: a registry of pending task completion sources (zzf), guarded by
// the lock zzg.
package com.google.android.gms.internal.ads;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;

public final class zzfta {
    public final Object zzg = new Object();
    public final HashSet<TaskCompletionSource> zzf = new HashSet<>();
}
