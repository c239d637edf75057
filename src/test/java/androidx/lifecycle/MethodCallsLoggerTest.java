/*
 * Checks MethodCallsLogger, whose methods act differently depending on the object and the integer
 * given to its constructor. Each test wraps one collaborator, a future, a scheduler wrapper, an
 * overlay, a listener or a client, and asserts what that collaborator receives. onComplete copies
 * a task's outcome into a zzfrd future. zzbn and zzbo pause and resume a zzdfw timer. zza and zzb
 * forward events, successes and failures. The integer is 0 except where a test shows it selects
 * another path: 5 for zzdao and 11 for zza_4.
 */
package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.ads.internal.util.zzaz;
import com.google.android.gms.internal.ads.zzcbe;
import com.google.android.gms.internal.ads.zzdao;
import com.google.android.gms.internal.ads.zzdfw;
import com.google.android.gms.internal.ads.zzdvj;
import com.google.android.gms.internal.ads.zzfrd;
import com.google.android.gms.internal.ads.zzfro;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class MethodCallsLoggerTest {

    @Test
    public void onCompleteCopiesTheTaskOutcomeIntoTheFuture() throws Exception {
        // A cancelled task cancels the future, a successful one sets its result, and a failed one
        // sets the task's exception.
        zzfrd canceled = new zzfrd();
        new MethodCallsLogger(canceled, 0).onComplete(Tasks.forCanceled());
        assertTrue(canceled.isCancelled());

        zzfrd done = new zzfrd();
        new MethodCallsLogger(done, 0).onComplete(Tasks.forResult("r"));
        assertEquals("r", done.get());

        zzfrd failed = new zzfrd();
        Exception boom = new Exception("boom");
        new MethodCallsLogger(failed, 0).onComplete(Tasks.forException(boom));
        // ExecutionException wraps the stored exception, and its cause is the very same object
        // passed to Tasks.forException.
        assertSame(boom, assertThrows(ExecutionException.class, failed::get).getCause());

        zzfrd untouched = new zzfrd();
        // This task reports failure but supplies no exception of its own.
        Task failedWithoutException = new Task() {
            @Override
            public boolean isSuccessful() {
                return false;
            }
        };
        // onComplete throws IllegalStateException for it before touching the future, which is why
        // the future is still not done afterwards.
        assertThrows(IllegalStateException.class, () -> new MethodCallsLogger(untouched, 0).onComplete(failedWithoutException));
        assertFalse(untouched.isDone());
    }

    @Test
    public void pauseKeepsTheTimeLeftAndResumeReschedulesIt() {
        // A real executor runs the scheduled futures. Time is read from clock::get, so the test
        // controls the elapsed time instead of the wall clock.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        AtomicLong clock = new AtomicLong();
        zzdfw scheduler = new zzdfw(executor, () -> { }, clock::get);
        MethodCallsLogger logger = new MethodCallsLogger(new zzdvj(scheduler), 0);
        // Schedules a 5000 ms delay at clock 0. zzg holds the pending future.
        scheduler.zze(5000);
        Future first = scheduler.zzg;

        clock.set(3200);
        // Pausing at 3200 cancels the pending future, stores the time left, 5000 - 3200 = 1800, in
        // zze, and sets zzf.
        logger.zzbn();
        assertTrue(first.isCancelled());
        assertEquals(1800, scheduler.zze);
        assertTrue(scheduler.zzf);
        clock.set(4000);
        // A second pause while already paused is ignored: the clock moved to 4000, but zze still
        // holds 1800.
        logger.zzbn();
        assertEquals(1800, scheduler.zze);

        // Resuming at clock 4000 reschedules the stored 1800 ms, so the new deadline zzd is 4000 +
        // 1800 = 5800. zzf clears and a new future is pending.
        logger.zzbo();
        assertFalse(scheduler.zzf);
        assertFalse(scheduler.zzg.isCancelled());
        assertEquals(5800, scheduler.zzd);

        // shutdownNow stops the executor thread so the rescheduled task does not outlive the test.
        executor.shutdownNow();
    }

    @Test
    public void overlayEventCodes() {
        zzw overlay = new zzw();
        MethodCallsLogger logger = new MethodCallsLogger(overlay, 0);
        // Code 8152 stores the event's string in overlay.zza. The next four codes each append one
        // entry to zzf, in the order the assertion lists.
        logger.zza(new zzfro(8152, "id"));
        assertEquals("id", overlay.zza);
        logger.zza(new zzfro(8153, ""));
        logger.zza(new zzfro(8155, null));
        logger.zza(new zzfro(8160, null));
        logger.zza(new zzfro(8154, null));
        assertEquals(Arrays.asList("onLMDOverlayOpened{}", "onLMDOverlayClicked{}", "onLMDOverlayClose{}", "onLMDOverlayFailedToOpen{error=8160}"), overlay.zzf);
        overlay.zze_2 = true;
        overlay.zzb = "b";
        // Code 8157 clears zze_2, zza and zzb without adding a log entry, so zzf keeps its four
        // entries.
        logger.zza(new zzfro(8157, null));
        assertFalse(overlay.zze_2);
        assertNull(overlay.zza);
        assertNull(overlay.zzb);
        assertEquals(4, overlay.zzf.size());
    }

    @Test
    public void successAndFailureByClassIdAndRemoteExceptionsSwallowed() {
        List<Object> got = new ArrayList<>();
        // With id 5 and a zzdao target, zzb reports true and zza reports false through the
        // consumer given to zzdao.
        new MethodCallsLogger(new zzdao(got::add), 5).zzb(null);
        new MethodCallsLogger(new zzdao(got::add), 5).zza(new Exception());
        assertEquals(Arrays.asList(true, false), got);

        got.clear();
        boolean[] fail = {false};
        // The client records every call and throws RemoteException whenever fail[0] is set.
        zzcbe client = new zzcbe() {
            @Override
            public void zzf(ParcelFileDescriptor file) throws RemoteException {
                got.add("file");
                if (fail[0]) throw new RemoteException();
            }

            @Override
            public void zze(zzaz error) throws RemoteException {
                got.add(error.zza + "/" + error.zzb);
                if (fail[0]) throw new RemoteException();
            }
        };
        MethodCallsLogger logger = new MethodCallsLogger(client, 0);
        logger.zzb(null);
        // zza sends the exception's message with code 1. An exception with no message is sent as
        // "Internal error." with the same code.
        logger.zza(new Exception("boom"));
        logger.zza(new Exception());
        // After this, the client throws on every call. Both calls still reach it, and the
        // RemoteException must not escape zzb or zza, or the test would stop here.
        fail[0] = true;
        logger.zzb(null);
        logger.zza(new Exception("late"));
        assertEquals(Arrays.asList("file", "boom/1", "Internal error./1", "file", "late/1"), got);
    }

    @Test
    public void checkedExceptionFromAListenerLeavesUnwrapped() {
        RemoteException remote = new RemoteException();
        // With the zze error (3, "no fill") and id 11, zza_4 hands the error to the listener. A
        // RemoteException thrown by the listener comes out of zza_4 as the same object, not
        // wrapped.
        zzbk listener = error -> { throw remote; };
        MethodCallsLogger logger = new MethodCallsLogger(new com.google.android.gms.ads.internal.client.zze(3, "no fill"), 11);
        assertSame(remote, assertThrows(RemoteException.class, () -> logger.zza_4(listener)));
    }
}
