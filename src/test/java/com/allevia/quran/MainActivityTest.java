/*
 * Checks start-up and the feedback flow. Application start-up initialises MobileAds and enables
 * Crashlytics collection. The feedback button on MainActivity opens Email only after a delay.
 * Email rejects an empty message, then sends a chooser wrapping a message/rfc822 intent and
 * finishes.
 */
package com.allevia.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.allevia.basittajweed.R;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startUpInitialisesServicesAndFeedbackButtonOpensEmail() {
        // Runs the start-up work posted to the main looper before the flags are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MobileAds.initialized);
        assertTrue(FirebaseCrashlytics.getInstance().collectionEnabled);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_feedback).performClick();
        // Nothing is started at the moment of the click. The Email screen is only started once
        // 1000 ms of looper time have passed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Email.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emailRefusesEmptyTextThenSendsWithDeviceDetails() {
        Email email = Robolectric.buildActivity(Email.class).setup().get();
        email.findViewById(R.id.button).performClick();
        // With empty text, only the email_message toast appears: no intent is started and the
        // screen stays open.
        assertEquals(email.getString(R.string.email_message), ShadowToast.getTextOfLatestToast());
        assertFalse(email.isFinishing());
        assertNull(shadowOf(email).getNextStartedActivity());

        ((EditText) email.findViewById(R.id.editText3)).setText("hello");
        email.findViewById(R.id.button).performClick();
        Intent chooser = shadowOf(email).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", send.getType());
        assertEquals("feedback@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(email.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The body starts with the typed text, a blank line, then the Version and OS lines. The
        // full body is the assertion message, so it is printed on failure.
        assertTrue(body, body.startsWith("hello\n\nVersion: 1.0\n OS: 35\n"));
        assertTrue(email.isFinishing());
    }
}
