/*
 * A streaming player for one reciter's suras, built from the intent's extras through
 * LnaguageClass.buildSuraList. Opening it sends a broadcast that closes the offline player, and it
 * closes itself on the "finish_activity_online_action" broadcast. Only one MediaPlayer exists at a
 * time: play releases the old one and prepares a new one asynchronously for entry current. The
 * prepared flag keeps the play button inert until that preparation finishes. App.b_online_working
 * is true from onCreate until onDestroy.
 */
package com.allevia.quran.lestining;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevia.basittajweed.R;
import com.allevia.quran.App;
import com.allevia.quran.AuthorClass;
import com.allevia.quran.LnaguageClass;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays a reciter's suras, one at a time, from the downloaded file or streamed from its address.
 * Opening it closes the offline player; the offline player's broadcast closes it with result 2.
 */
public class b_q_online extends AppCompatActivity {
    public ArrayList<AuthorClass> listrecitesAya;
    /**
     * Index into listrecitesAya of the entry playing; next and prev keep it within 0 and size-1.
     */
    public int current;
    public MediaPlayer mediaPlayer;
    /**
     * False from the start of play until the player reports it is prepared.
     */
    public boolean prepared;
    public TextView title;
    public Button btnplay;

    public final BroadcastReceiver finish_activity_online = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Result 2 closes the list screen too (QuranSuraActivity.onActivityResult).
            b_q_online.this.setResult(2, new Intent());
            finish();
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_q_online);
        // Marks the online player as open for other screens; it is cleared in onDestroy.
        App.b_online_working = true;
        // Asks the offline player to close, so only one player stays open.
        sendBroadcast(new Intent("finish_activity_offline_action"));
        IntentFilter filter = new IntentFilter("finish_activity_online_action");
        // From Android 13, a receiver registered at run time must say whether it is exported; here
        // only broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finish_activity_online, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finish_activity_online, filter);
        }
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("RecitesName"));
        // The same entries the list showed: file paths for downloaded suras, addresses otherwise.
        listrecitesAya = new LnaguageClass().buildSuraList(this, intent.getStringExtra("RecitesServer"),
                intent.getStringExtra("Suralist"), intent.getStringExtra("SDPath"), intent.getStringExtra("Web_link"));
        // Starts at the entry the list screen passed, or at 0 when none was given.
        current = intent.getIntExtra("RecitesAYA", 0);
        title = findViewById(R.id.title);
        btnplay = findViewById(R.id.btnplay);
        btnplay.setOnClickListener(v -> {
            if (!prepared) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                btnplay.setText(R.string.online_play);
            } else {
                mediaPlayer.start();
                btnplay.setText(R.string.online_pause);
            }
        });
        findViewById(R.id.btnnext).setOnClickListener(v -> {
            // The next button does nothing on the last entry, and prev does nothing on the first.
            if (current < listrecitesAya.size() - 1) {
                current++;
                play();
            }
        });
        findViewById(R.id.btnprev).setOnClickListener(v -> {
            if (current > 0) {
                current--;
                play();
            }
        });
        // The stop button closes the screen; onDestroy then releases the player.
        findViewById(R.id.btnstop).setOnClickListener(v -> finish());
        play();
    }

    /**
     * Shows the current entry's title and starts it once prepared.
     */
    public final void play() {
        if (mediaPlayer != null) {
            // Releases the previous player first, so switching entries never leaves two players
            // sounding.
            mediaPlayer.release();
        }
        // Makes the play button ignore taps until the new source is ready.
        prepared = false;
        btnplay.setText(R.string.online_play);
        AuthorClass entry = listrecitesAya.get(current);
        title.setText(entry.EnglishName);
        mediaPlayer = new MediaPlayer();
        // Playback starts by itself once preparation finishes.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            btnplay.setText(R.string.online_pause);
        });
        // At the end of an entry the button returns to play; nothing moves on to the next entry.
        mediaPlayer.setOnCompletionListener(mp -> btnplay.setText(R.string.online_play));
        try {
            // ImgUrl holds the file's path when downloaded, its address otherwise.
            mediaPlayer.setDataSource(entry.ImgUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Only a source that setDataSource rejects shows the failure text.
            title.setText(R.string.online_play_failed);
        }
    }

    @Override
    public final void onDestroy() {
        // mediaPlayer is always set here, because onCreate calls play before finishing.
        mediaPlayer.release();
        // Unregisters the receiver registered in onCreate, so it does not outlive the activity.
        unregisterReceiver(finish_activity_online);
        App.b_online_working = false;
        super.onDestroy();
    }
}
