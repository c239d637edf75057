/*
 * Robolectric tests for the online sura list and its player, run against a local HTTP server on a
 * free port that serves zero-filled audio bodies sized by sura number and a small PNG. Each test
 * points the "server_url" preference at that server and opens the list through the home screen's
 * button, so the list receives the intent extras that MainActivity built. The tests then click row
 * buttons, the download-all button and the cancel buttons, and check the saved files, the list's
 * isDownloaded flags, view visibility and toasts. Two latches are shared between the server's
 * handler threads and the tests, and they let a test freeze sura 004 partway through its body.
 * tearDown opens both latches so that a stalled handler can finish before the server stops.
 */
package com.allevia.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.allevia.basittajweed.R;
import com.allevia.quran.downloadManager.DownloadManager;
import com.allevia.quran.lestining.b_q_online;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class QuranSuraActivityTest {
    /**
     * A new server is created for each test; base holds its root URL with a trailing slash.
     */
    private HttpServer server;
    /**
     * These are one-shot latches, and JUnit makes a new test instance per test, so each test
     * starts with both closed. release lets sura 004 send its second 30 bytes, and hold lets it
     * send its last 30 bytes.
     */
    private final CountDownLatch release = new CountDownLatch(1), hold = new CountDownLatch(1);
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which base picks up later; a backlog of 0
        // uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Sura NNN's audio is NNN bytes times 30; sura 004 stalls after 60 bytes until released,
        // then after 90 until held ones go on.
        server.createContext("/audio/abdul_basit/", exchange -> {
            // Keeps only the digits before ".mp3". For example "/audio/abdul_basit/003.mp3"
            // becomes "003", which parseInt reads as 3. A path without that shape throws
            // NumberFormatException inside the handler.
            int sura = Integer.parseInt(exchange.getRequestURI().getPath().replaceAll(".*/(\\d+)\\.mp3", "$1"));
            byte[] body = new byte[sura * 30];
            // The full length is declared up front, so a client sees a 120-byte body for sura 4
            // even while the handler is blocked partway through it.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            // Sura 4's 120 bytes go out as 60, then 30 after release, then the last 30 after hold.
            if (sura == 4) {
                out.write(body, 0, 60);
                out.flush();
                try {
                    // An interrupt skips the remaining waits, but the last chunk below is still
                    // written.
                    release.await();
                    out.write(body, 60, 30);
                    out.flush();
                    hold.await();
                } catch (InterruptedException ignored) {
                }
            }
            // For sura 4 this writes offset 90, length 30, which completes 60+30+30=120. Every
            // other sura gets its whole body in one write.
            out.write(body, sura == 4 ? 90 : 0, sura == 4 ? 30 : body.length);
            exchange.close();
        });
        server.createContext("/pictures/abdul_basit.png", exchange -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A fresh 8x8 RGB image is encoded for each request.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        // A thread pool lets a handler blocked on a latch run alongside other requests, such as
        // the next sura or the picture.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Clears the static manager so that a DownloadManager left by an earlier test is not
        // reused.
        DownloadManager.manager = null;
    }

    @After
    public void tearDown() {
        // Opening both latches lets a blocked sura-4 handler write out and return before stop(0)
        // stops the server without waiting.
        release.countDown();
        hold.countDown();
        server.stop(0);
    }

    /**
     * Folder under the app's external files directory where this reciter's suras are saved and
     * looked for, as three-digit names like 003.mp3.
     */
    private File dir() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "quran_online/abdul_basit");
    }

    /**
     * Writes a one-byte file so the list counts that sura as downloaded. Its size of 1 differs
     * from any server body (sura*30), which lets later checks see that it was not overwritten.
     */
    private File saved(String sura) throws Exception {
        File file = new File(dir(), sura + ".mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        return file;
    }

    /** Opens the list from the home screen's button against the given data host. */
    private QuranSuraActivity open(String host) {
        // commit() writes synchronously, so the host is stored before MainActivity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("server_url", host).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_online).performClick();
        return Robolectric.buildActivity(QuranSuraActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void row(QuranSuraActivity activity, int position, int button) {
        // Asks the adapter for a fresh row view each time (no convertView), then clicks the chosen
        // button on that view, which runs the row's listener.
        activity.listView.getAdapter().getView(position, null, activity.listView).findViewById(button).performClick();
    }

    private void finishDownload(QuranSuraActivity activity) throws Exception {
        // Blocks until the background download returns. Idling the main looper then runs the
        // completion work that was posted to it.
        activity.downloadTask.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        // Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper each time so
        // posted UI updates run. The final assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listShowsReciterSurasWithDownloadedMarked() throws Exception {
        saved("002");
        QuranSuraActivity activity = open(base);
        Intent extras = activity.getIntent();
        assertEquals("Abdul Basit Abdul Samad", extras.getStringExtra("RecitesName"));
        assertEquals(base + "audio/abdul_basit", extras.getStringExtra("Web_link"));
        assertEquals(base + "pictures/abdul_basit.png", extras.getStringExtra("ImgUrl"));
        assertEquals("Abdul Basit Abdul Samad", activity.Qaryname.getText().toString());
        // The reciter picture is fetched in the background, so the test waits for the rounded,
        // circular drawable.
        idleUntil(() -> activity.Qaryimage.getDrawable() instanceof RoundedBitmapDrawable
                && ((RoundedBitmapDrawable) activity.Qaryimage.getDrawable()).isCircular());
        assertEquals(114, activity.list.size());
        assertEquals("1. Al-Fatihah (The Opening)", activity.list.get(0).get("First"));
        assertEquals("false", activity.list.get(0).get("isDownloaded"));
        // Only 002.mp3 was saved, so position 1 (sura 2) is marked and position 0 is not.
        assertEquals("true", activity.list.get(1).get("isDownloaded"));
        View downloaded = activity.listView.getAdapter().getView(1, null, activity.listView);
        assertEquals(View.GONE, downloaded.findViewById(R.id.btn_download).getVisibility());
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.VISIBLE, activity.btn_download_all.getVisibility());
    }

    @Test
    public void downloadOneSavesAndMarksItOrSaysItFailed() throws Exception {
        QuranSuraActivity activity = open(base);
        // Position 2 is sura 003, whose body is 3*30=90 bytes.
        row(activity, 2, R.id.btn_download);
        assertEquals(View.VISIBLE, activity.Layoutdownload.getVisibility());
        finishDownload(activity);
        assertEquals(90, new File(dir(), "003.mp3").length());
        assertEquals("true", activity.list.get(2).get("isDownloaded"));
        assertEquals(View.GONE, activity.Layoutdownload.getVisibility());
        assertEquals(activity.getString(R.string.download_succeed), ShadowToast.getTextOfLatestToast());

        // A data host that does not answer (both the http and the https try are refused).
        activity = open("http://127.0.0.1:9/");
        // Position 4 is sura 005. The failure toast joins two strings with a space, and no file is
        // left behind.
        row(activity, 4, R.id.btn_download);
        finishDownload(activity);
        assertEquals(activity.getString(R.string.download_failed) + " " + activity.getString(R.string.check_internet_connection),
                ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir(), "005.mp3").exists());
        assertFalse(activity.ISDonwloading);
    }

    @Test
    public void cancelStopsDownloadAndRemovesPartialFile() throws Exception {
        QuranSuraActivity activity = open(base);
        row(activity, 3, R.id.btn_download);
        // A single download writes into SDPath + "temp.mp3" before it completes. Position 3 is
        // sura 004, which stalls after 60 bytes, so the task stays blocked in a read.
        File partial = new File(activity.SDPath + "temp.mp3");
        idleUntil(() -> partial.length() > 0);
        activity.btn_cancel_download.performClick();
        assertFalse(partial.exists());
        assertEquals(View.GONE, activity.Layoutdownload.getVisibility());
        assertFalse(activity.ISDonwloading);

        // Download all: sura 004 stalls; cancelling empties the queue and removes its partial file.
        activity.btn_download_all.performClick();
        File partialAll = new File(dir(), "temp.mp3");
        // Download-all goes in order, so 003.mp3 existing together with a non-empty temp file
        // means the manager is blocked on sura 004.
        idleUntil(() -> new File(dir(), "003.mp3").exists() && partialAll.length() > 0);
        DownloadManager manager = activity.downloadManager;
        activity.btn_cancel_download_all.performClick();
        // Releasing the second chunk wakes the manager thread's blocked read so it can see the
        // cancel. hold stays closed, so the body never finishes.
        release.countDown();
        // Waits up to 5 seconds for the thread to end; the join alone asserts nothing.
        manager.thread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(partialAll.exists());
        assertFalse(new File(dir(), "004.mp3").exists());
        assertFalse(new File(dir(), "005.mp3").exists());
        assertTrue(manager.downloadQueue.isEmpty());
        assertEquals(View.GONE, activity.Layoutdownload_all.getVisibility());
        assertFalse(activity.ISDonwloading);
        // The cancelled single download stopped at its next read, so later tasks are not held up.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        // AsyncTask.SERIAL_EXECUTOR runs one task at a time. If the cancelled single download
        // still held it, this no-op task would not run, and get would throw TimeoutException after
        // 10 seconds.
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void downloadAllFetchesEveryMissingOneWithProgress() throws Exception {
        File kept = saved("114");
        QuranSuraActivity activity = open(base);
        // Both latches are opened first so sura 004 streams without stopping.
        release.countDown();
        hold.countDown();
        activity.btn_download_all.performClick();
        assertEquals(View.VISIBLE, activity.Layoutdownload_all.getVisibility());
        idleUntil(() -> !activity.ISDonwloading);
        // Suras 1 to 113 each hold sura*30 bytes. For example 004.mp3 is 120 bytes put together
        // from its three chunks.
        for (int sura = 1; sura < 114; sura++) {
            assertEquals(sura * 30, new File(dir(), String.format("%03d.mp3", sura)).length());
        }
        assertEquals(1, kept.length());
        assertEquals(100, activity.progressBar_download_all.getProgress());
        // Sura 114 was already saved, so the last one fetched is sura 113 at list index 112.
        assertEquals("Downloading 100 % of " + activity.list.get(112).get("Second"), activity.download_all_current_surat.getText().toString());
        assertEquals(View.GONE, activity.Layoutdownload_all.getVisibility());
        // The download-all button hides once no sura is missing.
        assertEquals(View.GONE, activity.btn_download_all.getVisibility());
        assertEquals("true", activity.list.get(0).get("isDownloaded"));
    }

    @Test
    public void deleteRemovesFileAndUnmarksItOrSaysItFailed() throws Exception {
        File file = saved("002");
        QuranSuraActivity activity = open(base);
        row(activity, 1, R.id.btn_delete);
        assertFalse(file.exists());
        assertEquals("false", activity.list.get(1).get("isDownloaded"));
        assertEquals(activity.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());

        // Listed as downloaded, but the file went away before the delete.
        file = saved("003");
        activity = open(base);
        // The list was built while the file existed, so row 2 still offers delete, but the delete
        // finds nothing and reports failure.
        file.delete();
        row(activity, 2, R.id.btn_delete);
        assertEquals(activity.getString(R.string.delete_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Taps sura index position in the list and returns the player's intent. */
    private Intent tap(QuranSuraActivity activity, int position) {
        // No row view is passed; position and id are both the list position.
        activity.listView.performItemClick(null, position, position);
        // The player is started for a result. offlinePlayerBroadcastClosesPlayerAndList feeds
        // result code 2 back to the list.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void tappingSuraStartsPlayerWithTheList() throws Exception {
        QuranSuraActivity activity = open(base);
        Intent intent = tap(activity, 4);
        assertEquals(b_q_online.class.getName(), intent.getComponent().getClassName());
        // RecitesAYA carries the zero-based list position, so position 4 (sura 5) gives 4.
        assertEquals(4, intent.getIntExtra("RecitesAYA", -1));
        assertEquals("abdul_basit", intent.getStringExtra("RecitesServer"));
        assertEquals(activity.SDPath, intent.getStringExtra("SDPath"));
        assertEquals(activity.Suralist, intent.getStringExtra("Suralist"));
        assertEquals(base + "audio/abdul_basit", intent.getStringExtra("Web_link"));
        assertEquals("Abdul Basit Abdul Samad", intent.getStringExtra("RecitesName"));
    }

    @Test
    public void playerPlaysDownloadedFileThenStreamsTheNext() throws Exception {
        // Sura 001 is saved and sura 002 is not, so the player should play the file first and
        // stream the next one from the server.
        File file = saved("001");
        Intent intent = tap(open(base), 0);
        String stream = base + "audio/abdul_basit/002.mp3";
        // ShadowMediaPlayer needs media info registered for each data source it is given: 1000 ms
        // long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(1000, 0));
        b_q_online player = Robolectric.buildActivity(b_q_online.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // While running, the online player sets App.b_online_working and broadcasts
        // "finish_activity_offline_action" to close the offline player.
        assertTrue(App.b_online_working);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "finish_activity_offline_action".equals(i.getAction())));
        MediaPlayer mediaPlayer = player.mediaPlayer;
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(mediaPlayer).getDataSource());
        assertTrue(mediaPlayer.isPlaying());
        assertEquals("1. Al-Fatihah (The Opening)", ((TextView) player.findViewById(R.id.title)).getText().toString());

        // While playing, the play button pauses and its label changes to "Play".
        player.btnplay.performClick();
        assertFalse(mediaPlayer.isPlaying());
        assertEquals("Play", player.btnplay.getText().toString());

        player.findViewById(R.id.btnnext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(stream), shadowOf(player.mediaPlayer).getDataSource());
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals("2. Al-Baqarah (The Cow)", ((TextView) player.findViewById(R.id.title)).getText().toString());

        player.findViewById(R.id.btnstop).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void offlinePlayerBroadcastClosesPlayerAndList() throws Exception {
        QuranSuraActivity activity = open(base);
        Intent intent = tap(activity, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "audio/abdul_basit/001.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        org.robolectric.android.controller.ActivityController<b_q_online> controller = Robolectric.buildActivity(b_q_online.class, intent).setup();
        // The online player listens for this action and finishes itself.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("finish_activity_online_action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        // The player finishes with result code 2. Once destroyed, it clears App.b_online_working.
        assertEquals(2, shadowOf(controller.get()).getResultCode());
        controller.destroy();
        assertFalse(App.b_online_working);
        // When the list receives result code 2 from the player, it finishes as well.
        shadowOf(activity).receiveResult(intent, 2, null);
        assertTrue(activity.isFinishing());
    }
}
