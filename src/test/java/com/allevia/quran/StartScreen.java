/*
 * Runs the app's main screens under Robolectric native graphics on a fixed 411x891 dp screen. Each
 * step passes the intent a screen started into a new activity controller, so every screen opens
 * the way a tap would open it. screenshot prints the visible texts and writes a PNG into the
 * "target" folder, which is resolved against the working directory and must already exist. In
 * start the reader has to finish setting up before its menu loop can run, and the index is opened
 * from the same home activity, which stays alive throughout.
 */
package com.allevia.quran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevia.basittajweed.R;
import com.allevia.quran.reading.TafsirActivity;
import com.allevia.quran.reading.TextActivity;
import com.allevia.quran.reading.activity.IndexTabs;
import com.allevia.quran.reading.activity.QuranReadingActivity;
import com.solravia.data.google.OfflinePlayerActivity;
import com.solravia.data.google.OfflinePlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The start command (README): opens the launcher activity under Robolectric, prints the texts it
 * shows and saves a screenshot to target/screen-main.png; then taps Read and does the same for the
 * reading screen (target/screen-reading.png), and taps Index for its three tabs
 * (target/screen-index-suras.png, -hizb.png, -saved.png), the reading menu's tafsir (and the text
 * screen of its first row), e3rab and search, and the offline list and player
 * (target/screen-offline-list.png, -player.png). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartScreen {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screenshot(activity, "main");
        // Read: on a clean start the reader downloads its two zips from the stand-in server, restarting after each.
        activity.findViewById(R.id.btn_read).performClick();
        QuranReadingActivity reader = Robolectric.buildActivity(QuranReadingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Runs at most two rounds. Each round waits for the reader's download task, then idles so
        // its completion code runs, which either starts a new reader or shows a dialog.
        for (int i = 0; i < 2 && reader.downloadTask != null; i++) {
            reader.downloadTask.get();
            shadowOf(Looper.getMainLooper()).idle();
            Intent restart = shadowOf(reader).getNextStartedActivity();
            // A null intent means the reader did not ask to be started again.
            if (restart == null) {
                // The download failed: its dialog tells why.
                printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
                break;
            }
            reader = Robolectric.buildActivity(QuranReadingActivity.class, restart).setup().get();
        }
        screenshot(reader, "reading");
        // Index: its three tabs, one screenshot each.
        activity.findViewById(R.id.btn_index).performClick();
        IndexTabs index = Robolectric.buildActivity(IndexTabs.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String[] tabs = {"suras", "hizb", "saved"};
        for (int i = 0; i < tabs.length; i++) {
            // Passing false switches tabs without a smooth scroll, and 100 ms of idle time lets
            // the tab's fragment lay out before the capture.
            index.view_pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screenshot(index, "index-" + tabs[i]);
        }
        // The reading menu's tafsir, e3rab and search entries (rows 3 to 5) on the server's database.
        String[] names = {"tafsir", "e3rab", "search"};
        // The whole loop is skipped when the reader's pager has no adapter.
        for (int row = 3; row <= 5 && reader.viewPager.getAdapter() != null; row++) {
            // Clicking the pager opens the reading menu. The dialog-style onClick then picks a row
            // as if the user had tapped it.
            reader.onClick(reader.viewPager);
            reader.onClick(reader.menuDialog, row);
            Intent intent = shadowOf(reader).getNextStartedActivity();
            // The activity class comes from the intent's component name, so each menu row can open
            // a different screen type.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Row 5 is search; the query is filled in before idling so that results are shown when
            // the capture is taken.
            if (row == 5) {
                ((TextView) screen.findViewById(androidx.appcompat.R.id.search_src_text)).setText("قل أعوذ");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Rows 3, 4 and 5 map to names[0..2]: tafsir, e3rab, search.
            screenshot(screen, names[row - 3]);
            if (row == 3) {
                // A tafsir row opens the text screen.
                ((TafsirActivity) screen).recyclerView.getChildAt(0).performClick();
                screenshot(Robolectric.buildActivity(TextActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get(), "text");
            }
        }
    }

    // The home screen's offline list, then its first recitation in the player, over an expansion file of silent recitations
    // (stored entries 001.mp3 to 115.mp3) made in the app's OBB folder; this plays the system's
    // part for the player service.
    @Test
    public void offlinePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers an external storage directory, so external-storage lookups in the app get a
        // path under Robolectric.
        ShadowEnvironment.addExternalDir("storage");
        // The expansion file is named main.1.<package>.obb in the app's OBB folder.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(app.getObbDir(), "main.1." + app.getPackageName() + ".obb")))) {
            // STORED entries are not compressed, so each entry must carry its size and CRC before
            // it is written.
            zip.setMethod(ZipOutputStream.STORED);
            for (int n = 1; n <= 115; n++) {
                ZipEntry entry = new ZipEntry(String.format("%03d.mp3", n));
                entry.setSize(1);
                entry.setCrc(0xd202ef8dL); // CRC-32 of one zero byte
                zip.putNextEntry(entry);
                zip.write(0);
            }
        }
        // Every data source reports 60 seconds with no delay, so no file has to be registered one
        // by one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        OfflinePlayerService service = Robolectric.buildService(OfflinePlayerService.class).create().get();
        // The service is created by hand, and any bind to it returns this instance's binder, so
        // the list and player talk to the same service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OfflinePlayerService.class), service.onBind(null));
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_offline).performClick();
        Activity_offline list = Robolectric.buildActivity(Activity_offline.class, shadowOf(home).getNextStartedActivity()).setup().get();
        screenshot(list, "offline-list");
        list.listView.performItemClick(null, 0, 0);
        Activity player = Robolectric.buildActivity(OfflinePlayerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Robolectric does not run started services, so the service intent the player sent is
        // passed to onStartCommand here with startId 1.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        // Three seconds of main-looper time let playback and its UI updates move before the
        // capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screenshot(player, "offline-player");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Uses the decor view's laid-out size. A zero width or height would make createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen-" + name + ".png");
    }

    /**
     * Walks the tree depth-first and prints each shown TextView in brackets; buttons print too,
     * since Button extends TextView.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
