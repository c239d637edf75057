/*
 * Drives the offline player screen and its service under Robolectric. It uses an expansion file of
 * four small recitations on mounted storage and a media player shadow that reports every source as
 * 150 seconds long. The test plays the system's part: setUp creates one service and registers its
 * binder for binding, and deliver hands every service start the screen queued to onStartCommand,
 * then drains the main looper so the service's broadcasts reach the screen. Tests press buttons,
 * move the clock on and send broadcasts. They check titles, status text, toasts, result codes and
 * whether the service's player is running.
 */
package com.solravia.data.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.allevia.basittajweed.R;
import com.allevia.quran.Activity_offline;
import com.allevia.quran.MainActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OfflinePlayerActivityTest {
    private Application app;
    /**
     * The one instance created in setUp; every start intent and binding goes to it, so its state
     * carries over between screens within a test.
     */
    private OfflinePlayerService service;
    /**
     * Set by open; the view helpers read from the latest screen.
     */
    private OfflinePlayerActivity activity;

    // Shared storage is mounted, with an expansion file holding recitations 1, 2, 114 and 115, each
    // 150 s long. The test plays the system's part: it runs the service the screen starts and binds.
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb()))) {
            for (int n : new int[] {1, 2, 114, 115}) {
                // Entry names are three zero-padded digits, such as 001.mp3 and 114.mp3.
                ZipEntry entry = new ZipEntry(String.format("%03d.mp3", n));
                CRC32 crc = new CRC32();
                crc.update(new byte[n]);
                // STORED entries need their size and CRC before writing, so both are taken from
                // the n zero bytes the entry holds.
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(n);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(new byte[n]);
            }
        }
        // Every source reports a 150000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150000, 0));
        service = Robolectric.buildService(OfflinePlayerService.class).create().get();
        // Binding to the service component now yields this instance's binder, so the screen's
        // connection reaches the same service that deliver feeds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OfflinePlayerService.class), service.onBind(null));
    }

    private File obb() {
        // Expansion file named main.1.<package>.obb in the app's obb folder.
        return new File(app.getObbDir(), "main.1." + app.getPackageName() + ".obb");
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(OfflinePlayerActivity.class, intent).setup().get();
        deliver();
    }

    private Intent recitation(int n) {
        return new Intent(app, OfflinePlayerActivity.class).putExtra("STREAM1", n);
    }

    // Hands the actions the screen sent to the service, then lets its broadcasts arrive.
    private void deliver() {
        // The first idle lets the screen queue its start intents, the loop feeds each one to the
        // service, and the second idle delivers what the service sent back.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        deliver();
    }

    private void wait(int seconds) {
        // idleFor moves the shadow clock on, running timed posts such as progress updates and the
        // end of a recitation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        deliver();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The home screen's list, its group "all" or the one given, tapped on its row.
    private void openFromList(Intent list, int row) {
        Activity_offline offline = Robolectric.buildActivity(Activity_offline.class, list).setup().get();
        // The row serves as both the position and the id.
        offline.listView.performItemClick(null, row, row);
        open(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void homeButtonPlaysRecitationOneWithItsTitleAndNothingBeforeIt() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_offline).performClick();
        // Row 0 of the full list is recitation 1.
        openFromList(shadowOf(home).getNextStartedActivity(), 0);
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals("Al-Fatihah   الفاتحة", text(R.id.title));
        assertEquals(app.getString(R.string.playing), text(R.id.ld));
        assertEquals(app.getString(R.string.close), shadowOf(service).getLastForegroundNotification().actions[0].title);

        click(R.id.btnnext); // the previous button
        // At the first recitation, previous shows first_file and stays on 1.
        assertEquals(app.getString(R.string.first_file), ShadowToast.getTextOfLatestToast());
        assertEquals(1, service.current_file);
    }

    @Test
    public void playingFromAGroupWalksOnlyItsMembers() {
        // The groups are JSON arrays; group 1 is Night, holding recitations 2 and 114, so row 0
        // plays 2.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("favoriteGroups", "[\"All\",\"Night\"]")
                .putString("favorite_Night", "[2,114]").commit();
        openFromList(new Intent().putExtra("newGroupID", 1), 0);
        assertEquals(2, service.current_file);
        click(R.id.btnnext); // the previous button
        assertEquals(app.getString(R.string.first_file), ShadowToast.getTextOfLatestToast());
        // btnprev acts as next: from 2 it goes to 114, titled An-Nas, and at the group's end it
        // shows last_file.
        click(R.id.btnprev);
        assertEquals("An-Nas   الناس", text(R.id.title));
        click(R.id.btnprev);
        assertEquals(app.getString(R.string.last_file), ShadowToast.getTextOfLatestToast());

        // The service lost: the next action starts it again on the same group.
        activity.serviceConnection.onServiceDisconnected(null);
        click(R.id.btnnext);
        click(R.id.btnnext);
        // Walking back after the loss stays within the group and ends on its first member, 2.
        assertEquals(2, service.current_file);
    }

    @Test
    public void controlsReachTheServiceAndTheScreenFollows() {
        open(recitation(114));
        assertEquals("An-Nas   الناس", text(R.id.title));
        // btnplay toggles between pause and play.
        click(R.id.btnplay);
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(app.getString(R.string.paused), text(R.id.ld));
        click(R.id.btnplay);
        assertTrue(service.mediaPlayer.isPlaying());

        // From 114 the next entry is 115, Dua Khatm Al-Quran, the last one, so another next shows
        // last_file.
        click(R.id.btnprev); // the next button
        assertEquals(app.getString(R.string.next), ShadowToast.getTextOfLatestToast());
        assertTrue(text(R.id.title).startsWith("Dua Khatm Al-Quran"));
        click(R.id.btnprev);
        assertEquals(app.getString(R.string.last_file), ShadowToast.getTextOfLatestToast());
        click(R.id.btnnext);
        assertEquals(app.getString(R.string.prev), ShadowToast.getTextOfLatestToast());
        assertEquals("An-Nas   الناس", text(R.id.title));

        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // A user seek to 30000 ms; one more second gives 00:31 against the 02:30 total of the 150
        // s duration.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        deliver();
        wait(1);
        assertEquals("00:31", text(R.id.currentTime));
        assertEquals("02:30", text(R.id.duration));

        // Stop finishes the screen with result code 1 and has the service stop itself.
        click(R.id.btnstop);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(service.mediaPlayer.isPlaying());
    }

    @Test
    public void keptRepeatPlaysTheEntryAgainUntilTurnedOff() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("repeat", true).commit();
        open(recitation(1));
        // The kept repeat flag is announced with repeat_on at start, and after 151 s, past the 150
        // s end, the entry is playing again.
        assertEquals(app.getString(R.string.repeat_on), ShadowToast.getTextOfLatestToast());
        wait(151);
        assertTrue(service.mediaPlayer.isPlaying());

        click(R.id.btnrpeat);
        // Turning repeat off writes false; at the next end playback stops, the time resets to
        // 00:00 and the status shows paused.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("repeat", true));
        wait(151);
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals("00:00", text(R.id.currentTime));
        assertEquals(app.getString(R.string.paused), text(R.id.ld));
    }

    @Test
    public void missingExpansionFileShowsReadingFailed() {
        assertTrue(obb().delete());
        open(recitation(1));
        // Without the expansion file the title shows reading failed, yet the service still runs in
        // the foreground with a non-zero notification id.
        assertEquals(app.getString(R.string.text_reading_failed), text(R.id.title));
        assertFalse(service.mediaPlayer.isPlaying());
        assertNotEquals(0, shadowOf(service).getLastForegroundNotificationId());
    }

    // The picker's time, in a zone where it is now about noon.
    private void setSleepTimer(int hour, int minute) {
        TimeZone zone = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int now = (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE)) * 60000;
        // The offset makes local time noon in the current minute; at 09:30 UTC now is 34200000 ms,
        // so the offset is 43200000 - 34200000 = 9000000 ms, two and a half hours.
        TimeZone.setDefault(new SimpleTimeZone(12 * 3600000 - now, "noon"));
        try {
            click(R.id.layout_timer);
            TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Timepickerdialog");
            picker.getOnTimeSetListener().onTimeSet(picker, hour, minute, 0);
        } finally {
            // The default zone is put back even if the picker fails, so later code keeps its zone.
            TimeZone.setDefault(zone);
        }
        // The timer text is hour, " : ", minute, without padding.
        assertEquals(hour + " : " + minute, text(R.id.txt_timer));
    }

    @Test
    public void sleepTimerStopsAndClosesUnlessDiscarded() {
        open(recitation(1));
        // A time earlier than now is taken for tomorrow.
        setSleepTimer(11, 58);
        // 11:58 lies before noon, so it counts for the next day and nothing closes a second later.
        wait(1);
        assertFalse(activity.isFinishing());
        // Tapping the timer while one is set opens a dialog whose positive button discards it.
        click(R.id.layout_timer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        setSleepTimer(12, 2);
        click(R.id.layout_timer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the 12:02 timer discarded, 120 s pass with playback running and the timer text
        // hidden.
        wait(120);
        assertFalse(activity.isFinishing());
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_timer).getVisibility());

        setSleepTimer(12, 2);
        // A kept 12:02 timer is at most 120 s away from noon, so it fires: the screen finishes
        // with code 1 and the player stops.
        wait(120);
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertFalse(service.mediaPlayer.isPlaying());
    }

    private void slide(View bar, float x) {
        // A bare move event at x with y 1; the bar follows the touch's x.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 1, 0));
    }

    @Test
    public void volumeBarSetsVolumeAndMutesAtItsLeftEndOnceAccessIsGranted() {
        open(recitation(1));
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        View bar = activity.findViewById(R.id.linearLayout_t);
        // The bar's width minus half the knob's width is the knob's right-end position.
        float end = bar.getWidth() - activity.findViewById(R.id.button_t).getWidth() / 2f;
        slide(bar, end);
        // Without notification policy access the volume does not change, and the settings screen
        // for granting that access opens.
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        slide(bar, end);
        // With access granted, the right end gives the maximum volume and x 0 gives 0 with the
        // muted speaker icon.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        slide(bar, 0);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ImageView speaker = activity.findViewById(R.id.vol_speaker);
        assertEquals(R.drawable.volume_muted, shadowOf(speaker.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void destroyedWithoutStopReleasesItsReceiversAndService() {
        // Built without open so the controller is kept for the lifecycle calls.
        ActivityController<OfflinePlayerActivity> screen = Robolectric.buildActivity(OfflinePlayerActivity.class, recitation(1)).setup();
        deliver();
        screen.pause().stop().destroy();
        // After destroy no receiver for the finish action and no bound service connection remain.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("finish_activity_offline_action")));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void closeFromOutsideOrFromTheNotificationClosesTheScreen() {
        open(recitation(1));
        app.sendBroadcast(new Intent("finish_activity_offline_action"));
        deliver();
        assertTrue(activity.isFinishing());
        // The finish broadcast closes the screen with result code 2 and has the service stop
        // itself.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(service).isStoppedBySelf());

        open(recitation(1));
        // The notification's close action is taken from its PendingIntent and delivered to the
        // service by hand.
        Intent close = shadowOf(shadowOf(service).getLastForegroundNotification().actions[0].actionIntent).getSavedIntent();
        service.onStartCommand(close, 0, 1);
        deliver();
        assertTrue(activity.isFinishing());
        assertFalse(service.mediaPlayer.isPlaying());
    }

    @Test
    public void headphonesOutAndACallPause() {
        open(recitation(1));
        // Becoming noisy pauses playback with the headsetUnPlugged toast.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        deliver();
        assertEquals(app.getString(R.string.headsetUnPlugged), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.paused), text(R.id.ld));

        click(R.id.btnplay);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // A transient loss of audio focus pauses playback with the active_call toast.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        deliver();
        assertEquals(app.getString(R.string.active_call), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.paused), text(R.id.ld));
        assertFalse(service.mediaPlayer.isPlaying());
    }
}
