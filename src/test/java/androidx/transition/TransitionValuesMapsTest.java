/*
 * Covers two uses of TransitionValuesMaps. Built from a Throwable and a trace-trimming function,
 * it records the message, the class name and the trimmed stack, and holds a nested instance for
 * the cause. Built from a FirebaseInstanceId and three strings, its then() saves a token as JSON
 * in shared preferences and returns a completed task carrying it.
 */
package androidx.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResultImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TransitionValuesMapsTest {

    @Test
    public void throwableGivesOneLevelPerCause() {
        Throwable th = new IllegalStateException("outer", new IOException("inner"));
        // The function is applied to each stack trace. Here it keeps only the first frame, so
        // mIdValues has length 1.
        TransitionValuesMaps maps = new TransitionValuesMaps(th, trace -> Arrays.copyOf(trace, 1));
        assertEquals("outer", maps.mViewValues);
        assertEquals(IllegalStateException.class.getName(), maps.mNameValues);
        assertEquals(1, ((StackTraceElement[]) maps.mIdValues).length);
        // Each cause becomes a nested instance in mItemIdValues, one level per cause. The
        // innermost exception has no cause, so its mItemIdValues is null.
        TransitionValuesMaps cause = (TransitionValuesMaps) maps.mItemIdValues;
        assertEquals("inner", cause.mViewValues);
        assertEquals(IOException.class.getName(), cause.mNameValues);
        assertNull(cause.mItemIdValues);
    }

    @Test
    public void thenStoresTheEncodedTokenAndReturnsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resets the static store field before the instance is built, so this test does not start
        // from a store set by another test.
        FirebaseInstanceId.store = null;
        FirebaseInstanceId id = new FirebaseInstanceId(new FirebaseApp(context), "sender");
        long before = System.currentTimeMillis();
        Task task = new TransitionValuesMaps(id, "entity", "scope", "unused").then("tok");
        assertTrue(task.isSuccessful());
        assertEquals("tok", ((InstanceIdResultImpl) task.getResult()).token);
        // The entry is keyed sender|T|entity|scope in the "com.google.android.gms.appid"
        // preferences. Its JSON holds the token, appVersion "1", and a timestamp no earlier than
        // the time read just before then().
        String saved = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).getString("sender|T|entity|scope", null);
        JSONObject json = new JSONObject(saved);
        assertEquals("tok", json.getString("token"));
        assertEquals("1", json.getString("appVersion"));
        assertTrue(json.getLong("timestamp") >= before);
    }
}
