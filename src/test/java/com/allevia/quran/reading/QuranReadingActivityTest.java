/*
 * Drives the Quran reader activity under Robolectric against a local HTTP server. The server hands
 * out two zip archives, one holding a database file and one holding 604 page images, from the
 * address stored in the server_url preference. The open helper follows the reader through each
 * background download and the restart that comes after it, recording the progress dialog's title
 * and percent into steps. Other tests clear or reshape what the server hands out to reach the
 * failure dialogs, a cancelled download and a zip entry that points outside its folder. The rest
 * check the kept page, the bookmark and the night-mode colours.
 */
package com.allevia.quran.reading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.allevia.basittajweed.R;
import com.allevia.quran.reading.activity.QuranReadingActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class QuranReadingActivityTest {
    /**
     * Listens on a free loopback port picked at creation; setUp writes that port into server_url
     * so the reader downloads from here.
     */
    private HttpServer server;
    /**
     * Maps request path to response body; a path with no entry gets a 404, so clearing the map
     * makes every download fail.
     */
    private final Map<String, byte[]> served = new HashMap<>();
    /**
     * Filled by open with one "title percent" string per finished download, in the order the
     * downloads ran.
     */
    private final List<String> steps = new ArrayList<>();
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress when the
        // preference is written.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer that no body follows, so 404 replies are empty.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        // A cached pool serves requests on separate threads, so the slow handler in the cancel
        // test can block on its latch without holding up the reader's second request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the address is in place before any activity reads it.
        prefs.edit().putString("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        Map<String, byte[]> db = new HashMap<>();
        db.put("quran.db", new byte[]{1});
        // The database archive holds a single one-byte entry named quran.db.
        served.put("/quran_db.zip", zip(db));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 2x3 PNG, encoded once and reused as every page entry.
        ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        Map<String, byte[]> pages = new HashMap<>();
        for (int i = 1; i <= 604; i++) pages.put("page" + i + ".png", png.toByteArray());
        served.put("/quran_pages.zip", zip(pages));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Builds an in-memory zip with one entry per map key, in the map's iteration order; the
     * try-with-resources closes the stream so the archive is finished before its bytes are read.
     */
    private static byte[] zip(Map<String, byte[]> files) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
            }
        }
        return out.toByteArray();
    }

    /** Starts the reader and follows its downloads and restarts, noting each dialog's step and percent. */
    private QuranReadingActivity open(Intent intent) throws Exception {
        QuranReadingActivity a = Robolectric.buildActivity(QuranReadingActivity.class, intent).setup().get();
        // Each pass waits for the running download, drains the main looper so its completion runs,
        // records the dialog text, then moves to the activity the reader started next; with both
        // archives served this takes two passes.
        while (a.downloadTask != null) {
            a.downloadTask.get();
            shadowOf(Looper.getMainLooper()).idle();
            // alertTitle is AppCompat's id for the dialog's title view.
            steps.add(((TextView) a.dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText() + " " + a.textProgress.getText());
            intent = shadowOf(a).getNextStartedActivity();
            // No newly started activity means the reader stayed on this instance, so that instance
            // is the result.
            if (intent == null) return a;
            a = Robolectric.buildActivity(QuranReadingActivity.class, intent).setup().get();
        }
        return a;
    }

    private Intent page(int page) {
        // The page number travels as an int extra under EXTRA_TEXT.
        return new Intent(app, QuranReadingActivity.class).putExtra(Intent.EXTRA_TEXT, page);
    }

    /**
     * Matches a pager child by its page-number caption with a leading space; only pages the pager
     * currently holds as children can be found.
     */
    private static View pageView(QuranReadingActivity a, int page) {
        for (int i = 0; i < a.viewPager.getChildCount(); i++) {
            View v = a.viewPager.getChildAt(i);
            if (((TextView) v.findViewById(R.id.tv_page_number)).getText().toString().equals(" " + page)) return v;
        }
        throw new AssertionError("page " + page + " not shown");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the page and picks the reading menu row. */
    private static void menu(QuranReadingActivity a, int row) {
        // The shown page is currentItem + 1 because pager items are zero-based; clicking its image
        // opens menuDialog.
        pageView(a, a.viewPager.getCurrentItem() + 1).findViewById(R.id.page_image).performClick();
        RecyclerView rows = a.menuDialog.findViewById(R.id.rec_dialog);
        // The dialog's list is measured and laid out by hand so its rows exist as children before
        // one is clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 800);
        rows.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunDownloadsBothZipsThenShowsAskedPageWithCaptions() throws Exception {
        QuranReadingActivity a = open(page(604));
        // Both downloads must run to 100%, database first and pages second.
        assertEquals(List.of("Downloading 1/2 100%", "Downloading 2/2 100%"), steps);
        File data = new File(app.getFilesDir(), "quran");
        assertTrue(new File(data, "database/quran.db").exists());
        // Only the extracted content is kept; the pages archive is not left in the pages folder.
        assertFalse(new File(data, "pages/quran_pages.zip").exists());
        // Asking for page 604 shows pager item 603.
        assertEquals(603, a.viewPager.getCurrentItem());
        View p = pageView(a, 604);
        // Index 111 of the zero-based name array is sura 112, the one captioned on page 604.
        assertEquals("Sura Al-Ikhlaas " + app.getResources().getStringArray(R.array.sura_names_ar)[111], text(p, R.id.tv_page_info_sura));
        assertEquals("Juz 30", text(p, R.id.tv_page_info_juz));
    }

    /** Starts the reader with nothing served and waits for its download to fail. */
    private QuranReadingActivity start() throws Exception {
        // Unlike open, this waits for exactly one download and follows no restart, so the failure
        // dialog stays on this instance.
        QuranReadingActivity a = Robolectric.buildActivity(QuranReadingActivity.class, page(1)).setup().get();
        a.downloadTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * which is a DialogInterface button constant; restarts tells whether the click should launch a
     * new reader with an equal intent, compared with filterEquals, which ignores extras.
     */
    private static void assertChoice(QuranReadingActivity a, String title, int which, String text, boolean restarts) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The dialog keeps the reader open until a button is chosen.
        assertFalse(a.isFinishing());
        assertEquals(text, d.getButton(which).getText().toString());
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(restarts, next != null && next.filterEquals(a.getIntent()));
    }

    @Test
    public void failedDownloadShowsNetworkProblemOfflineAndRetryOrExitOnline() throws Exception {
        // With nothing served, every request gets a 404.
        served.clear();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the reader reports a network problem rather than a failed
        // download; its OK just exits.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertChoice(start(), "Network problem", DialogInterface.BUTTON_POSITIVE, "OK", false);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, Exit finishes without a restart, while OK restarts the reader with the same
        // intent.
        assertChoice(start(), "Download failed", DialogInterface.BUTTON_NEGATIVE, "Exit", false);
        assertChoice(start(), "Download failed", DialogInterface.BUTTON_POSITIVE, "OK", true);
    }

    @Test
    public void cancelStopsTheDownloadWithItsReader() throws Exception {
        byte[] body = served.get("/quran_db.zip");
        // The reader asks twice: once for the status, then for the body.
        CountDownLatch halfSent = new CountDownLatch(2), rest = new CountDownLatch(1);
        // The handler sends the headers and half the body, signals, then holds the rest until rest
        // is counted down or ten seconds pass.
        server.createContext("/slow/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body, 0, body.length / 2);
            exchange.getResponseBody().flush();
            halfSent.countDown();
            try {
                rest.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.getResponseBody().write(body, body.length / 2, body.length - body.length / 2);
            exchange.close();
        });
        // Points the reader at the slow context so its download stalls midway.
        prefs.edit().putString("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/slow/").commit();
        ActivityController<QuranReadingActivity> reader = Robolectric.buildActivity(QuranReadingActivity.class, page(1)).setup();
        // Waits until both requests have sent half, so the download is still running when the
        // button is pressed.
        assertTrue(halfSent.await(10, TimeUnit.SECONDS));
        // While downloading, the dialog's positive button cancels.
        reader.get().dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.get().isFinishing());
        // The reader is destroyed before the body is released, so the download's later steps run
        // with no live reader.
        reader.pause().stop().destroy();
        // Releases the stalled responses so the background work can run to its end.
        rest.countDown();
        // Tasks run one after another, so this one ends after the download's background work.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // The cancelled download must write no database file and start no new reader.
        assertFalse(new File(app.getFilesDir(), "quran/database/quran.db").exists());
        assertNull(shadowOf(reader.get()).getNextStartedActivity());
    }

    @Test
    public void zipEntryEscapingTheFolderIsRefusedAsAFailedDownload() throws Exception {
        // LinkedHashMap keeps the escaping entry first in the archive, so it is met before
        // quran.db.
        Map<String, byte[]> db = new LinkedHashMap<>();
        db.put("../outside.txt", new byte[]{1});
        db.put("quran.db", new byte[]{1});
        served.put("/quran_db.zip", zip(db));
        assertChoice(start(), "Download failed", DialogInterface.BUTTON_NEGATIVE, "Exit", false);
        File data = new File(app.getFilesDir(), "quran");
        assertFalse(new File(data, "outside.txt").exists());
        assertFalse(new File(data, "database/quran.db").exists());
        // The downloaded archive stays in the database folder, but neither the escaping file nor
        // quran.db is written.
        assertTrue(new File(data, "database/quran_db.zip").exists());
    }

    @Test
    public void lastPageReadAndBookmarkAreKept() throws Exception {
        QuranReadingActivity a = open(page(100));
        // Moving to item 101, which is page 102, stores 102 as the last page read.
        a.viewPager.setCurrentItem(101);
        assertEquals(102, prefs.getInt("com.allevia.quran.PREF_LAST_PAGE", 0));
        // Menu row 0 bookmarks the current page.
        menu(a, 0);
        assertEquals(102, prefs.getInt("com.allevia.quran.PREF_MARK", 0));
        // With no page extra the reader opens at the kept page, item 101.
        a = open(new Intent(app, QuranReadingActivity.class));
        assertEquals(101, a.viewPager.getCurrentItem());
    }

    @Test
    public void nightModeInvertsPagesAndCaptions() throws Exception {
        QuranReadingActivity a = open(page(3));
        // Menu row 1 toggles the page theme; the first press stores theme 1.
        menu(a, 1);
        assertEquals(1, prefs.getInt("com.allevia.quran.PREF_PAGE_THEME", 0));
        View p = pageView(a, 3);
        assertEquals(2, a.viewPager.getCurrentItem());
        // In night mode the captions turn white and the page image carries a colour filter whose
        // matrix equals MASK_WHITE.
        assertEquals(0xFFFFFFFF, ((TextView) p.findViewById(R.id.tv_page_info_sura)).getCurrentTextColor());
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) ((ImageView) p.findViewById(R.id.page_image)).getDrawable().getColorFilter()).getColorMatrix(m);
        assertArrayEquals(QuranPagerAdapter.MASK_WHITE, m.getArray(), 0f);
        // A second press turns night mode off again, and the page number caption is black.
        menu(a, 1);
        assertEquals(0xFF000000, ((TextView) pageView(a, 3).findViewById(R.id.tv_page_number)).getCurrentTextColor());
    }
}
