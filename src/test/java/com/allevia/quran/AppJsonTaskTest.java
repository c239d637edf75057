/*
 * Runs App.JsonTask against a local HTTP server that serves the current body at /settings.txt, and
 * checks which preferences the downloaded lines change. Each line is "code,value", and the code
 * picks both the preference key and the value's type. setUp points app.sharedPreferences at the
 * default preferences, so the test reads back what the task writes. tearDown stops the server
 * after every test.
 */
package com.allevia.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AppJsonTaskTest {
    private HttpServer server;
    private String body;
    private App app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port. fetch reads it back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/settings.txt", exchange -> {
            // body is read when each request arrives, so every test sets it before calling fetch.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        app = (App) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        app.sharedPreferences = prefs;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void fetch(String path) throws Exception {
        App.JsonTask task = app.new JsonTask();
        task.execute("http://127.0.0.1:" + server.getAddress().getPort() + path);
        // get() waits for the background work. Idling the looper then runs whatever the task
        // posted to the main thread, where the preferences may be written.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linesSetPreferencesByCode() throws Exception {
        // A byte order mark before the first code, or before a value, is ignored. Values are
        // trimmed, so " 12 " gives 12. "TRUE" counts as true and "no" as false. Code 6 is read
        // with a default of true, so false proves it was written.
        body = "\uFEFF0,TRUE\n1,http://x/y\n2, 12 \n3,hi\n4,\uFEFF30\n5,true\n6,no\n7,true\n";
        fetch("/settings.txt");
        assertTrue(prefs.getBoolean("use_splash_congrat", false));
        assertEquals("http://x/y", prefs.getString("splash_congrat_url", null));
        assertEquals(12, prefs.getInt("splash_timer", 0));
        assertEquals("hi", prefs.getString("congrat_message", null));
        assertEquals(30, prefs.getInt("ads_timer", 0));
        assertTrue(prefs.getBoolean("user_banner_ad", false));
        assertFalse(prefs.getBoolean("use_ads_at_exit", true));
        assertTrue(prefs.getBoolean("use_multiple_ads", false));
    }

    @Test
    public void badIntegerKeepsOldValueAndNonNumericCodeStopsTheRest() throws Exception {
        prefs.edit().putInt("splash_timer", 5).commit();
        // "abc" cannot be read as an integer, so splash_timer keeps 5. The line with code "x"
        // stops processing, so the line for code 3 after it is never applied.
        body = "2,abc\nx,1\n3,late\n";
        fetch("/settings.txt");
        assertEquals(5, prefs.getInt("splash_timer", 0));
        assertFalse(prefs.contains("congrat_message"));
    }

    @Test
    public void failedFetchChangesNothing() throws Exception {
        prefs.edit().putString("congrat_message", "old").commit();
        // Stopping the server before the fetch makes the request fail. The stored value must
        // survive.
        server.stop(0);
        fetch("/settings.txt");
        assertEquals("old", prefs.getString("congrat_message", null));
    }
}
