package com.allevia.quran;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allevia.basittajweed.R;
import com.solravia.data.google.OfflinePlayerActivity;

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
        // The offline player, on recitation 1.
        findViewById(R.id.btn_offline).setOnClickListener(v -> startActivity(new Intent(this, OfflinePlayerActivity.class).putExtra("STREAM1", 1)));
    }
}
