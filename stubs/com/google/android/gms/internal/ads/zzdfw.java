// Stand-in for the Google Mobile Ads scheduler: runs zzb once at the deadline zzd (clock time) on
// zza. Pausing keeps the time left in zze (-1 when nothing was pending) and sets zzf; zzg is the
// pending run.
package com.google.android.gms.internal.ads;

import com.google.android.gms.common.util.Clock;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class zzdfw {
    public final ScheduledExecutorService zza;
    public final Runnable zzb;
    public final Clock zzc;
    public long zzd;
    public long zze = -1;
    public boolean zzf;
    public Future zzg;

    public zzdfw(ScheduledExecutorService executor, Runnable task, Clock clock) {
        this.zza = executor;
        this.zzb = task;
        this.zzc = clock;
    }

    // Schedules the task delay ms from now, in place of a pending run.
    public final synchronized void zze(long delay) {
        if (zzg != null) {
            zzg.cancel(true);
        }
        zzd = zzc.elapsedRealtime() + delay;
        zzg = zza.schedule(zzb, delay, TimeUnit.MILLISECONDS);
    }
}
