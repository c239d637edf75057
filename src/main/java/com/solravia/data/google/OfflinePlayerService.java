/*
 * Runs one MediaPlayer for offline recitations. Action intents to onStartCommand drive it, and it
 * answers only through local broadcasts built by send. play resets the player, opens the current
 * entry from the expansion file and calls start, which takes audio focus, enters the foreground
 * and starts the once-a-second progress callback. pause and completion stop that callback and
 * leave the foreground but keep the notification. current_file, ready and the group fields are
 * shared by every action; next and previous walk whatever group the last PLAY_NEW_MEDIA set.
 */
package com.solravia.data.google;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevia.basittajweed.R;
import com.allevia.quran.Activity_offline;
import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Plays the recitations 1 to 115 from the APK expansion file (entry "001.mp3" for recitation 1),
 * in the foreground with a notification while playing. It answers OfflinePlayerActivity's actions
 * and reports to it with local broadcasts "from_service_to_activity_offline": service_type 0
 * playing, 1 paused, 2 progress, 3 stopped at the end, 4 headphones out, 5 file unreadable, 7
 * audio focus lost to a call, 8 close from the notification, 9/10 next or already last, 11/12
 * previous or already first; with currentFile, and mediaDuration and mediaPosition in seconds.
 * Next and previous walk the group it is given (newGroupID, SelectedItem), as Activity_offline
 * lists it.
 */
public class OfflinePlayerService extends Service implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Returned by onBind; it adds nothing to Binder.
     */
    public final class LocalBinder extends Binder {
    }

    public final IBinder binder = new LocalBinder();
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    /**
     * current_file is the recitation number, 1 to 115, that play opens and every broadcast
     * carries.
     */
    public int current_file = 1, newGroupID;
    public String SelectedItem;
    // true once the current entry is prepared, false while it can't be read
    public boolean ready;
    public boolean repeat;
    /**
     * Main-looper handler, so the progress callback runs on the main thread alongside the player
     * calls.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // Reports the position about each second while playing.
    public final Runnable progress = new Runnable() {
        @Override public void run() {
            // Once playback stops, the chain ends by not posting again; start posts a new one.
            if (mediaPlayer.isPlaying()) {
                send(2);
                handler.postDelayed(this, 1000);
            }
        }
    };

    // Headphones out: the screen is told, and playback pauses.
    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // Only a playing player reacts, so unplugging while paused sends nothing.
            if (mediaPlayer.isPlaying()) {
                send(4);
                pause(1);
            }
        }
    };

    @Override public final void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Registered for the whole life of the service and unregistered in onDestroy.
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    @Override public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override public final int onStartCommand(Intent intent, int flags, int startId) {
        // A missing action becomes empty text, so no case matches and only START_NOT_STICKY is
        // returned.
        String action = intent.getAction() == null ? "" : intent.getAction();
        switch (action) {
            case "PLAY_NEW_MEDIA":
                // Without these extras the service plays recitation 1 in group 0.
                current_file = intent.getIntExtra("STREAM1", 1);
                newGroupID = intent.getIntExtra("newGroupID", 0);
                SelectedItem = intent.getStringExtra("SelectedItem");
                // the screen keeps its repeat setting in this preference
                repeat = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("repeat", false);
                // saved_media_position resumes at a position in milliseconds; 0 starts from the
                // beginning.
                play(intent.getIntExtra("saved_media_position", 0));
                break;
            case "com.allevia.quran.ACTION_NEXT":
                List<Integer> group = Activity_offline.playlist(PreferenceManager.getDefaultSharedPreferences(this), newGroupID, SelectedItem);
                // indexOf gives -1 when the current recitation is not in the group.
                int index = group.indexOf(current_file);
                // E.g. with group [3, 5, 8] and current 5 the index is 1, so 8 plays and 9 is
                // sent; at 8 the index is 2 and 10 is sent. A current outside the group gives -1,
                // so the group's first entry plays.
                if (index + 1 >= group.size()) {
                    send(10);
                } else {
                    current_file = group.get(index + 1);
                    play(0);
                    send(9);
                }
                break;
            case "com.allevia.quran.ACTION_PREVIOUS":
                group = Activity_offline.playlist(PreferenceManager.getDefaultSharedPreferences(this), newGroupID, SelectedItem);
                index = group.indexOf(current_file);
                // A current outside the group gives -1 and also counts as already first, so 12 is
                // sent.
                if (index <= 0) {
                    send(12);
                } else {
                    current_file = group.get(index - 1);
                    play(0);
                    send(11);
                }
                break;
            case "com.allevia.quran.ACTION_PLAY_PAUSE":
                // When nothing is prepared, a fresh play from 0 is tried instead of start.
                if (!ready) {
                    play(0);
                } else if (mediaPlayer.isPlaying()) {
                    pause(1);
                } else {
                    start();
                }
                break;
            case "com.allevia.quran.ACTION_UPDATE_REPEAT":
                repeat = intent.getBooleanExtra("repeat", false);
                break;
            case "com.allevia.quran.ACTION_STATUS_UPDATE":
                // 5 when nothing could be prepared, else 0 for playing or 1 for paused.
                send(!ready ? 5 : mediaPlayer.isPlaying() ? 0 : 1);
                break;
            case "com.allevia.quran.ACTION_SEEK":
                if (ready) {
                    // seekPosition is in milliseconds, unlike the seconds in the broadcasts, and
                    // it is ignored while not ready.
                    mediaPlayer.seekTo(intent.getIntExtra("seekPosition", 0));
                }
                break;
            case "com.allevia.quran.ACTION_STOP_SELF":
                handler.removeCallbacks(progress);
                // reset drops the open entry, and setting ready to false keeps later seeks and
                // status replies from using it.
                mediaPlayer.reset();
                ready = false;
                stopForeground(true);
                stopSelf();
                break;
            case "com.allevia.quran.ACTION_CLOSE":
                // Only reports 8; playback and the service keep running.
                send(8);
                break;
        }
        return START_NOT_STICKY;
    }

    // Opens the current recitation's entry in the expansion file and plays it from position
    // (milliseconds); reports 5 when there is no expansion file or no such entry.
    public final void play(int position) {
        // ready turns false first, so a failure anywhere below leaves the service reporting 5.
        ready = false;
        mediaPlayer.reset();
        try {
            ZipResourceFile expansionFile = APKExpansionSupport.getAPKExpansionZipFile(this);
            // E.g. recitation 7 names the entry "007.mp3".
            AssetFileDescriptor afd = expansionFile == null ? null
                    : expansionFile.getAssetFileDescriptor(String.format(Locale.US, "%03d.mp3", current_file));
            if (afd != null) {
                // The descriptor marks this entry's byte range inside the zip, so only that slice
                // is played.
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                // prepare runs synchronously, and an IOException here leaves ready false.
                mediaPlayer.prepare();
                ready = true;
            }
        } catch (IOException e) {
        }
        if (!ready) {
            // Started with startForegroundService, it enters the foreground even with nothing to
            // play, and leaves it at once.
            startForeground(1, notification());
            stopForeground(true);
            send(5);
            return;
        }
        mediaPlayer.seekTo(position);
        start();
    }

    public final void start() {
        // Focus is requested on every start so that onAudioFocusChange can pause this playback.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mediaPlayer.start();
        // The service stays in the foreground with the notification for as long as playback runs.
        startForeground(1, notification());
        send(0);
        // Removing the callback first keeps a single progress chain when start is called while one
        // is still pending.
        handler.removeCallbacks(progress);
        handler.postDelayed(progress, 1000);
    }

    // Pauses and reports code (1 paused, 7 call); the notification stays.
    public final void pause(int code) {
        mediaPlayer.pause();
        handler.removeCallbacks(progress);
        stopForeground(false);
        send(code);
    }

    // The playing notification: the recitation's title and a close action.
    public final android.app.Notification notification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the same channel id again on each call updates it instead of adding
            // another.
            manager.createNotificationChannel(new NotificationChannel("offline_player", getString(R.string.offline_player), NotificationManager.IMPORTANCE_LOW));
        }
        Intent close = new Intent(this, OfflinePlayerService.class).setAction("com.allevia.quran.ACTION_CLOSE");
        // The title string is found by name, e.g. recitation 2 reads the string resource Sur2.
        String title = getString(getResources().getIdentifier("string/Sur" + current_file, null, getPackageName()));
        return new NotificationCompat.Builder(this, "offline_player")
                .setSmallIcon(R.drawable.ic_play_arrow_black_18dp)
                .setContentTitle(title)
                .addAction(0, getString(R.string.close), PendingIntent.getService(this, 0, close, PendingIntent.FLAG_IMMUTABLE))
                .build();
    }

    // Broadcasts a status code to the screen with the current recitation and, when prepared, the
    // duration and position in seconds.
    public final void send(int code) {
        Intent intent = new Intent("from_service_to_activity_offline");
        intent.putExtra("service_type", code);
        intent.putExtra("currentFile", current_file);
        if (ready) {
            // Milliseconds are divided down to whole seconds, e.g. 125400 ms gives 125.
            intent.putExtra("mediaDuration", mediaPlayer.getDuration() / 1000);
            intent.putExtra("mediaPosition", mediaPlayer.getCurrentPosition() / 1000);
        }
        // Local broadcasts reach only receivers in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // A finished entry plays again with repeat on; otherwise playback stops at its end.
    @Override public final void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progress);
        if (repeat) {
            // Calling start after completion plays the prepared entry again from its beginning.
            start();
        } else {
            stopForeground(false);
            send(3);
        }
    }

    // A call takes audio focus for a while: playback pauses.
    @Override public final void onAudioFocusChange(int focusChange) {
        // Only a transient loss while playing pauses; other focus changes are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && mediaPlayer.isPlaying()) {
            pause(7);
        }
    }

    @Override public final void onDestroy() {
        handler.removeCallbacks(progress);
        unregisterReceiver(noisyReceiver);
        audioManager.abandonAudioFocus(this);
        // After release the player cannot be used again; a new service instance makes a new one in
        // onCreate.
        mediaPlayer.release();
        super.onDestroy();
    }
}
