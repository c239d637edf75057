package com.allevia.quran;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allevia.basittajweed.R;
import com.allevia.quran.reading.activity.IndexTabs;
import com.allevia.quran.reading.activity.QuranReadingActivity;

/**
 * The home screen: one button for each screen it opens.
 */
public class MainActivity extends AppCompatActivity {
    public static int $r8$clinit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_feedback).setOnClickListener(new Email$$ExternalSyntheticLambda0(this, 1));
        findViewById(R.id.btn_read).setOnClickListener(view -> startActivity(new Intent(this, QuranReadingActivity.class)));
        findViewById(R.id.btn_index).setOnClickListener(view -> startActivity(new Intent(this, IndexTabs.class)));
    }
}
