/*
 * Tests LnaguageClass, where the constructor arguments decide which method applies and what it
 * does. One method builds an extractor by reflection from a zzyz. Another removes a completion
 * source from a zzfta. zza_4 passes stored values to a callback, and zzb sets a flag before
 * calling through. Each test builds instances with one argument set and checks the method tied to
 * it.
 */
package com.allevia.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.zzasj;
import com.google.android.gms.internal.ads.zzeam;
import com.google.android.gms.internal.ads.zzebs;
import com.google.android.gms.internal.ads.zzfik;
import com.google.android.gms.internal.ads.zzfiz;
import com.google.android.gms.internal.ads.zzfjg;
import com.google.android.gms.internal.ads.zzfta;
import com.google.android.gms.internal.ads.zzyz;
import com.google.android.gms.internal.ads.zzzg;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LnaguageClassTest {
    /**
     * Public and static with a public int constructor, so reflection can find and build it. A
     * negative flag makes the constructor throw, so constructor failures can be tested.
     */
    public static class Extractor implements zzzg {
        public Extractor(int flags) {
            if (flags < 0) {
                throw new IllegalArgumentException();
            }
        }
    }

    @Test
    public void createExtractorFindsBuildsOrReports() {
        // zzyz carries the class name and the parameter types of the constructor to use.
        LnaguageClass found = new LnaguageClass(new zzyz(Extractor.class.getName(), int.class));
        assertTrue(found.createExtractor(1) instanceof Extractor);
        // An exception thrown by the extractor's constructor comes out as IllegalStateException.
        assertThrows(IllegalStateException.class, () -> found.createExtractor(-1));

        // When the class cannot be found, createExtractor returns null and sets the AtomicBoolean
        // in ListAya. Later calls keep returning null.
        LnaguageClass missing = new LnaguageClass(new zzyz("no.such.Extractor"));
        assertNull(missing.createExtractor());
        assertTrue(((AtomicBoolean) missing.ListAya).get());
        assertNull(missing.createExtractor());

        LnaguageClass noConstructor = new LnaguageClass(new zzyz(Extractor.class.getName(), String.class));
        // The class exists but has no constructor taking a String. The result is a
        // RuntimeException with a NoSuchMethodException as its cause, and the flag stays false
        // because the class itself was found.
        RuntimeException e = assertThrows(RuntimeException.class, noConstructor::createExtractor);
        assertEquals("Error instantiating extension", e.getMessage());
        assertTrue(e.getCause() instanceof NoSuchMethodException);
        assertFalse(((AtomicBoolean) noConstructor.ListAya).get());
    }

    @Test
    public void onCompleteRemovesTheCompletionSource() {
        zzfta registry = new zzfta();
        TaskCompletionSource source = new TaskCompletionSource();
        TaskCompletionSource other = new TaskCompletionSource();
        registry.zzf.add(source);
        registry.zzf.add(other);
        // onComplete removes only its own source from registry.zzf and leaves the other in place,
        // whatever the task's result.
        new LnaguageClass(registry, source, 0).onComplete(Tasks.forResult(null));
        assertEquals(1, registry.zzf.size());
        assertTrue(registry.zzf.contains(other));
    }

    @Test
    public void zza4PassesThePairOrTheFailureReport() {
        List<Object> got = new ArrayList<>();
        // With two strings and id 2, zza_4 passes them to the zzasj in stored order.
        new LnaguageClass("a", "b", 2).zza_4((zzasj) (first, second) -> got.add(first + second));
        assertEquals(Arrays.asList("ab"), got);

        zzfiz task = new zzfiz();
        Throwable th = new Exception();
        // zza_4 passes the zzfik's task, its name and the stored throwable. got still holds "ab"
        // at index 0, so these land at indices 1 to 3.
        new LnaguageClass(new zzfik(task, "name"), th, 0).zza_4((zzfjg) (t, name, thrown) -> got.addAll(Arrays.asList(t, name, thrown)));
        assertSame(task, got.get(1));
        assertEquals("name", got.get(2));
        assertSame(th, got.get(3));
    }

    @Test
    public void zzbSetsTheFlagBeforeCallingThrough() {
        zzeam state = new zzeam();
        List<String> seen = new ArrayList<>();
        // The consumer reads state.zzk when it is called and sees true, which shows zzb sets the
        // flag before passing the value on.
        new LnaguageClass("value", new zzebs(v -> seen.add(state.zzk + " " + v)), 0).zzb(state);
        assertEquals(Arrays.asList("true value"), seen);
    }
}
