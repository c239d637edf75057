/*
 * Exercises the static helpers on R$style one at a time, each test calling a helper directly and
 * checking its return value or the message of what it throws. The tests share no state. Only the
 * PendingIntent case needs the Robolectric application, as a Context.
 */
package androidx.coordinatorlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.constraintlayout.core.Cache;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzal;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class RStyleTest {

    @Test
    public void checkEntryNotNullNamesTheNullPart() {
        // The key is checked before the value, so when both are null the message names the key.
        // The format is "null <key|value> in entry: key=value", with a null side printed as
        // "null".
        assertEquals("null key in entry: null=v", assertThrows(NullPointerException.class, () -> R$style.checkEntryNotNull(null, "v")).getMessage());
        assertEquals("null value in entry: k=null", assertThrows(NullPointerException.class, () -> R$style.checkEntryNotNull("k", null)).getMessage());
        assertEquals("null key in entry: null=null", assertThrows(NullPointerException.class, () -> R$style.checkEntryNotNull(null, null)).getMessage());
    }

    @Test
    public void fromStatusIsResolvableOnlyWithAResolution() {
        // A Status built with a PendingIntent has a resolution, so fromStatus must return the
        // resolvable subclass.
        PendingIntent intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        assertTrue(R$style.fromStatus(new Status(intent)) instanceof ResolvableApiException);
        // getClass is compared rather than instanceof, because without a resolution the result
        // must be exactly ApiException and not a subclass.
        assertEquals(ApiException.class, R$style.fromStatus(new Status(null)).getClass());
    }

    @Test
    public void callMethodCallsFunctionsAndAnswersHasOwnProperty() {
        Cache cache = new Cache();
        zzal target = new zzal();
        // The target's zza map holds the named properties. "f" is a zzai whose zza answers with
        // the argument count, so the test can see that the list reached it.
        target.zza.put("f", new zzai() {
            @Override
            public zzap zza(Cache scope, List arguments) {
                return new zzat("called with " + arguments.size());
            }
        });
        target.zza.put("x", new zzat("1"));
        List<zzap> one = new ArrayList<>(Arrays.asList(new zzat("x")));
        // callMethod looks the name up in the map and calls a zzai value with the scope and
        // arguments. Here one argument gives "called with 1".
        assertEquals("called with 1", R$style.callMethod(target, new zzat("f"), cache, one).zzi());
        // A property that exists but is not a zzai is refused, and the message is built from its
        // name.
        assertEquals("x is not a function", assertThrows(IllegalArgumentException.class, () -> R$style.callMethod(target, new zzat("x"), cache, one)).getMessage());
        // hasOwnProperty is answered by callMethod itself, not from the map. The argument "x" is a
        // key of the target, so the shared constant zzap.zzk comes back. For "y", which is absent,
        // zzap.zzl comes back. assertSame checks identity with these constants.
        assertSame(zzap.zzk, R$style.callMethod(target, new zzat("hasOwnProperty"), cache, one));
        assertSame(zzap.zzl, R$style.callMethod(target, new zzat("hasOwnProperty"), cache, new ArrayList<>(Arrays.asList(new zzat("y")))));
        // A name that is neither in the map nor hasOwnProperty gets the "Object has no function"
        // message.
        assertEquals("Object has no function g", assertThrows(IllegalArgumentException.class, () -> R$style.callMethod(target, new zzat("g"), cache, one)).getMessage());
    }

    @Test
    public void nextIndexInAndOutOfRange() {
        // Each of 0 through 6 maps to the next index. 7 wraps to 0, and an index outside the
        // range, such as -1, also gives 0.
        for (int i = 0; i <= 6; i++) {
            assertEquals(i + 1, R$style.nextIndex(i));
        }
        assertEquals(0, R$style.nextIndex(7));
        assertEquals(0, R$style.nextIndex(-1));
    }

    @Test
    public void continuationBytesAreTheOnlyOnesRefused() {
        // In UTF-8 a continuation byte has its top two bits set to 10, which is the range 0x80 to
        // 0xBF. The six bytes are the edges on each side of that range.
        assertTrue(R$style.isNotContinuationByte((byte) 0x00));
        assertTrue(R$style.isNotContinuationByte((byte) 0x7F));
        assertFalse(R$style.isNotContinuationByte((byte) 0x80));
        assertFalse(R$style.isNotContinuationByte((byte) 0xBF));
        assertTrue(R$style.isNotContinuationByte((byte) 0xC0));
        assertTrue(R$style.isNotContinuationByte((byte) 0xFF));
    }

    @Test
    public void constructGivesANewMapAndTheEncoderWritesNothing() {
        // construct must return a fresh TreeMap on every call. encode of null must return false
        // and write no bytes.
        Object first = R$style.NULL_ENCODER.construct();
        assertTrue(first instanceof TreeMap);
        assertNotSame(first, R$style.NULL_ENCODER.construct());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertFalse(R$style.NULL_ENCODER.encode(null, out));
        assertEquals(0, out.size());
    }
}
