/*
 * One class serves many callback roles. Each constructor stores a mode number in classId and one
 * target object in mCalledMethods. Most interface methods cast that object to the type they expect
 * and forward the call to it. zza_4, zzb(Object) and zza(Throwable) switch on classId to pick the
 * cast and the call, so an instance must be built with the constructor that matches the role it is
 * handed to. Task completion is copied onto a future, zzbn and zzbo stop and restart a scheduler's
 * pending work under its lock, and numeric overlay messages become named events.
 */
package androidx.lifecycle;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.L;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader$$IA$1;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.ads.internal.util.zzaz;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.internal.ads.zzahq;
import com.google.android.gms.internal.ads.zzbej;
import com.google.android.gms.internal.ads.zzbfo;
import com.google.android.gms.internal.ads.zzbis;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbsx;
import com.google.android.gms.internal.ads.zzbtk;
import com.google.android.gms.internal.ads.zzbtw;
import com.google.android.gms.internal.ads.zzbub;
import com.google.android.gms.internal.ads.zzbuc;
import com.google.android.gms.internal.ads.zzbue;
import com.google.android.gms.internal.ads.zzcbe;
import com.google.android.gms.internal.ads.zzcd;
import com.google.android.gms.internal.ads.zzchn;
import com.google.android.gms.internal.ads.zzchr;
import com.google.android.gms.internal.ads.zzcog;
import com.google.android.gms.internal.ads.zzcoh;
import com.google.android.gms.internal.ads.zzdao;
import com.google.android.gms.internal.ads.zzdfw;
import com.google.android.gms.internal.ads.zzdio;
import com.google.android.gms.internal.ads.zzdiq;
import com.google.android.gms.internal.ads.zzdq;
import com.google.android.gms.internal.ads.zzdvj;
import com.google.android.gms.internal.ads.zzfbk;
import com.google.android.gms.internal.ads.zzfgc;
import com.google.android.gms.internal.ads.zzfrd;
import com.google.android.gms.internal.ads.zzfro;
import com.google.android.gms.internal.ads.zzfsg;
import com.google.android.gms.internal.ads.zzfuf;
import com.google.android.gms.internal.ads.zzful;
import com.google.android.gms.internal.ads.zzfzo;
import com.google.android.gms.internal.ads.zzgae;
import com.google.android.gms.internal.ads.zzgar;
import com.google.android.gms.internal.ads.zzjs;
import com.google.android.gms.internal.ads.zzkn;
import com.google.android.gms.internal.ads.zzkp;
import com.google.android.gms.internal.ads.zzky;
import com.google.android.gms.internal.ads.zzz;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.Future;

public class MethodCallsLogger implements zzcoh, zzchr, zzgae, zzdiq, zzcog, zzl, zzf, zzfbk, zzfzo, OnCompleteListener, zzful, zzdq {
    /**
     * Chooses the role for the methods that switch on it. The constructor sets it once, for
     * example 3 for the zzahq constructor and 17 for the zzkn one.
     */
    public final int classId;
    /**
     * The single target object, whose runtime type depends on classId. If the two do not match,
     * the first cast throws ClassCastException.
     */
    public Object mCalledMethods;

    @Override
    public final void onComplete(Task task) {
        zzfrd future = (zzfrd) this.mCalledMethods;
        // Cancellation is checked before success, so getResult is never called on a cancelled
        // task. cancel(false) does not interrupt.
        if (task.isCanceled()) {
            future.cancel(false);
        } else if (task.isSuccessful()) {
            future.zzd(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task must carry an exception. If it has none, the method throws
            // IllegalStateException instead of passing null on to zze.
            if (exception == null) {
                throw new IllegalStateException();
            }
            future.zze(exception);
        }
    }

    @Override
    public final void zza_4(Object obj) {
        // Checked exceptions thrown by the listener calls are passed on unchanged.
        try {
            // Case 4 asks the engine for a new session and hands the session on. Cases 6, 11 and
            // 16 pass the stored value to the listener given as obj.
            switch (this.classId) {
                case 4: {
                    zzbsx engine = (zzbsx) obj;
                    zze.zza("Getting a new session for JS Engine.");
                    zzbue session = engine.zzj();
                    ((zzchn) ((zzbtw) this.mCalledMethods).zza).zzd(session);
                    return;
                }
                case 6: {
                    zzbfo value = (zzbfo) this.mCalledMethods;
                    zzdio receiver = (zzdio) obj;
                    receiver.zze(value);
                    return;
                }
                case 11: {
                    com.google.android.gms.ads.internal.client.zze error = (com.google.android.gms.ads.internal.client.zze) this.mCalledMethods;
                    zzbk listener = (zzbk) obj;
                    listener.zzb(error);
                    return;
                }
                case 16: {
                    zzjs player = (zzjs) this.mCalledMethods;
                    zzcd listener = (zzcd) obj;
                    listener.zzd(player.zzg);
                    return;
                }
                default: {
                    zzkp event = (zzkp) obj;
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable with its own type, so checked exceptions
            // pass through without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final zzgar zza_6() {
        return zzz.zzi(null);
    }

    @Override
    public final void zza_5() {
        zzahq holder = (zzahq) this.mCalledMethods;
        // Unpacks the three fields of the stored zzahq into a zzbtk runnable built with flag 0,
        // then posts it on zzs.zza with a delay of 10000.
        Runnable runnable = new zzbtk((zzbuc) holder.zza, (zzbub) holder.zzb, (zzbsx) holder.zzc, 0);
        zzs.zza.postDelayed(runnable, 10000);
    }

    @Override
    public final synchronized void zzb() {
        // Both the lock on this instance and the null check apply here. A null stored callback
        // turns the call into a no-op, and zza(View) and zzc follow the same pattern.
        zzf callback = (zzf) this.mCalledMethods;
        if (callback != null) {
            callback.zzb();
        }
    }

    @Override
    public final synchronized void zza(View view) {
        zzf callback = (zzf) this.mCalledMethods;
        if (callback != null) {
            callback.zza(view);
        }
    }

    @Override
    public final void zzbn() {
        zzdfw scheduler = ((zzdvj) this.mCalledMethods).zzh;
        // Under the scheduler's lock the method returns early if zzf is already set. Otherwise it
        // cancels a live future and keeps the time still left in zze, computed as zzd minus
        // elapsedRealtime; for example 5000 minus 3000 leaves 2000.
        synchronized (scheduler) {
            if (!scheduler.zzf) {
                Future future = scheduler.zzg;
                if (future == null || future.isCancelled()) {
                    // -1 records that nothing was pending, and the zze > 0 test in zzbo then skips
                    // rescheduling.
                    scheduler.zze = -1;
                } else {
                    scheduler.zzg.cancel(true);
                    scheduler.zze = scheduler.zzd - scheduler.zzc.elapsedRealtime();
                }
                // Setting zzf makes a second call return early until zzbo clears it.
                scheduler.zzf = true;
            } else {
                return;
            }
        }
    }

    @Override
    public final void zzbo() {
        zzdfw scheduler = ((zzdvj) this.mCalledMethods).zzh;
        synchronized (scheduler) {
            if (scheduler.zzf) {
                // Reschedules with the time left that zzbn stored, but only when that time is
                // positive and the future was cancelled. A stored 0 or -1 only clears the flag.
                if (scheduler.zze > 0 && scheduler.zzg.isCancelled()) {
                    scheduler.zze(scheduler.zze);
                }
                scheduler.zzf = false;
            }
        }
    }

    public final void zza(zzfsg message) {
        zzw overlay = (zzw) this.mCalledMethods;
        // Throws NullPointerException at once if no zzw was stored.
        Objects.requireNonNull(overlay);
        zzfro event = (zzfro) message;
        if (!TextUtils.isEmpty(event.zzb)) {
            zzbis flag = zzbjg.zzjk;
            // The zzb string is copied into overlay.zza only when it is non-empty and the flag
            // zzjk reads false.
            if (!((Boolean) zzba.zza.zzd.zzb(flag)).booleanValue()) {
                overlay.zza = event.zzb;
            }
        }
        int i = event.zza;
        // Codes 8152, 8153 and 8155 become named events, and 8157 resets zze_2, zza and zzb. Codes
        // 8160 to 8162 report a failure with the code as the error text, so 8161 sends "8161". Any
        // other code does nothing beyond the copy above.
        if (i == 8152) {
            overlay.zzd("onLMDOverlayOpened");
        } else if (i == 8153) {
            overlay.zzd("onLMDOverlayClicked");
        } else if (i == 8155) {
            overlay.zzd("onLMDOverlayClose");
        } else if (i == 8157) {
            overlay.zze_2 = false;
            overlay.zza = null;
            overlay.zzb = null;
        } else if (i == 8160 || i == 8161 || i == 8162) {
            HashMap hashMap = new HashMap();
            hashMap.put("error", String.valueOf(event.zza));
            overlay.zze("onLMDOverlayFailedToOpen", hashMap);
        }
    }

    @Override
    public final Iterator zza(zzky splitter, CharSequence charSequence) {
        // The returned zzfuf gets this instance as its first argument, along with the splitter and
        // the sequence.
        return new zzfuf(this, splitter, charSequence);
    }

    @Override
    public final synchronized void zzc() {
        zzf callback = (zzf) this.mCalledMethods;
        if (callback != null) {
            callback.zzc();
        }
    }

    @Override
    public final void zza(boolean z) {
        ((zzbej) this.mCalledMethods).zzb();
    }

    @Override
    public final void zzb(Object obj) {
        // Mode 5 ignores the Void value and calls zzh(true). Any other mode treats the value as a
        // ParcelFileDescriptor for zzcbe.zzf and logs a RemoteException instead of throwing it.
        switch (this.classId) {
            case 5:
                Void unused = (Void) obj;
                ((zzdao) this.mCalledMethods).zzf.zzh(true);
                return;
            default:
                ParcelFileDescriptor open = (ParcelFileDescriptor) obj;
                try {
                    ((zzcbe) this.mCalledMethods).zzf(open);
                } catch (RemoteException e) {
                    zze.zzb("Service can't call client", e);
                }
                return;
        }
    }

    @Override
    public final void zza(Throwable th) {
        // This is the failure counterpart to zzb(Object). Mode 5 calls zzh(false), and other modes
        // send a zzaz built from the throwable to the client.
        switch (this.classId) {
            case 5:
                ((zzdao) this.mCalledMethods).zzf.zzh(false);
                return;
            default:
                try {
                    zzcbe client = (zzcbe) this.mCalledMethods;
                    com.google.android.gms.ads.internal.client.zze error = zzfgc.zza(th);
                    // Uses the throwable's own message unless L.zzd returns true for it. In that
                    // case it uses error.zzb from zzfgc.zza, and error.zza goes with either
                    // message.
                    String message = L.zzd(th.getMessage()) ? error.zzb : th.getMessage();
                    client.zze(new zzaz(message, error.zza));
                    return;
                } catch (RemoteException e) {
                    zze.zzb("Service can't call client", e);
                    return;
                }
        }
    }

    /**
     * Mode 3 is fixed here, and zza_5 reads the stored zzahq.
     */
    public MethodCallsLogger(zzahq holder) {
        this.classId = 3;
        this.mCalledMethods = holder;
    }

    public MethodCallsLogger(zzkn source) {
        this.classId = 17;
        this.mCalledMethods = source;
    }

    /**
     * In the general form the caller picks the mode, and it must match obj's runtime type.
     */
    public MethodCallsLogger(Object obj, int i) {
        this.classId = i;
        this.mCalledMethods = obj;
    }

    public MethodCallsLogger(Object obj, Object obj2, int i) {
        this.classId = i;
        this.mCalledMethods = obj2;
    }

    /**
     * Mode 15 starts with a LinkedHashMap whose initial capacity is L.zzd(i).
     */
    public MethodCallsLogger(int i) {
        this.classId = 15;
        this.mCalledMethods = new LinkedHashMap(L.zzd(i));
    }

    public MethodCallsLogger(int i, Uploader$$IA$1 marker) {
        this.classId = i;
        // For mode 10 mCalledMethods stays null, while every other mode starts with an empty
        // HashMap.
        if (i != 10) {
            this.mCalledMethods = new HashMap();
        }
    }

    /**
     * The cast to T is unchecked under erasure, so any throwable is thrown as is. The declared
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
