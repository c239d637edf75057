/*
 * The home screen, which only opens other screens: reading, index, offline list, the reciter's
 * online sura list, and feedback. Feedback goes through FeedbackClickListener, which posts
 * OpenFeedbackForm with a delay instead of starting Email directly.
 */
package com.allevia.quran;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.allevia.basittajweed.R;
import com.allevia.quran.reading.activity.IndexTabs;
import com.allevia.quran.reading.activity.QuranReadingActivity;

/**
 * The home screen: one button for each screen it opens.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 1 is a non-zero classId, so the click takes the MainActivity branch: Email opens after
        // one second.
        findViewById(R.id.btn_feedback).setOnClickListener(new FeedbackClickListener(this, 1));
        findViewById(R.id.btn_read).setOnClickListener(view -> startActivity(new Intent(this, QuranReadingActivity.class)));
        // Opens the reciter's suras; its audio and picture are on the data host (server_url).
        findViewById(R.id.btn_online).setOnClickListener(v -> {
            // A saved "server_url" preference overrides the built-in server_url string.
            String server = PreferenceManager.getDefaultSharedPreferences(this).getString("server_url", getString(R.string.server_url));
            String reciter = getString(R.string.reciter_server);
            Intent intent = new Intent(this, QuranSuraActivity.class);
            intent.putExtra("RecitesName", getString(R.string.reciter_name));
            intent.putExtra("RecitesServer", reciter);
            // The server string is joined without a separator, so it must end in "/". For example,
            // "S/" with reciter "r" gives "S/audio/r" and "S/pictures/r.png".
            intent.putExtra("Web_link", server + "audio/" + reciter);
            intent.putExtra("ImgUrl", server + "pictures/" + reciter + ".png");
            startActivity(intent);
        });
        findViewById(R.id.btn_index).setOnClickListener(view -> startActivity(new Intent(this, IndexTabs.class)));
        // The offline recitations list, by favourite group.
        findViewById(R.id.btn_offline).setOnClickListener(v -> startActivity(new Intent(this, Activity_offline.class)));
    }

    /**
     * Posted by the home screen's feedback button: opens the feedback form.
     */
    public static final class OpenFeedbackForm implements Runnable {
        /**
         * The activity that the delayed task starts Email from; it is held until the task runs.
         */
        public final MainActivity mainActivity;

        public OpenFeedbackForm(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public final void run() {
            mainActivity.startActivity(new Intent(mainActivity, Email.class));
        }
    }
}
