package com.allevia.quran.reading;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevia.basittajweed.R;
import com.allevia.quran.reading.activity.ActivityUtils;
import com.allevia.quran.reading.activity.PreferenceUtil;

public class TextActivity extends AppCompatActivity {

    public TextView tvText;
    public View background;
    public String text;

    public static void newIntent(Activity activity, String text, String title) {
        Intent intent = new Intent(activity, TextActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled pickers change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // 100 is the text colour request and 101 the background colour request. The string is
            // stored under the same key onCreate reads. Color.parseColor throws on text it cannot
            // parse.
            if (requestCode == 100) {
                String color = intent.getExtras().getString("color");
                PreferenceUtil.getEditor(this).putString("com.allevia.quran.PREF_TEXT_COLOR", color).apply();
                this.tvText.setTextColor(Color.parseColor(color));
            } else if (requestCode == 101) {
                String color = intent.getExtras().getString("color");
                PreferenceUtil.getEditor(this).putString("com.allevia.quran.PREF_BACK_COLOR", color).apply();
                background.setBackgroundColor(Color.parseColor(color));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        ActivityUtils.setupToolbar(this, getIntent().getStringExtra(Intent.EXTRA_TITLE));
        tvText=findViewById(R.id.tv_text);

        background=findViewById(R.id.background);
        Typeface font=Typeface.createFromAsset(getAssets(),"fonts/akhbar_mt_bold.ttf");
        tvText.setTypeface(font);
        text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        tvText.setText(this.text);
        // The default is 18 sp until setTextSize saves a value.
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, PreferenceManager.getDefaultSharedPreferences(this).getInt("com.allevia.quran.PREF_TEXT_SIZE", 18));
        // Without stored colours, the text is black on white.
        tvText.setTextColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this).getString("com.allevia.quran.PREF_TEXT_COLOR", "#000000")));
        background.setBackgroundColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this).getString("com.allevia.quran.PREF_BACK_COLOR", "#ffffff")));
        findViewById(R.id.share).setOnClickListener(new ShareClick(this, 3));
        findViewById(R.id.text_color).setOnClickListener(new TextColorClick(this, 2));
        findViewById(R.id.bg_color).setOnClickListener(new BackgroundColorClick(this, 3));
        findViewById(R.id.zoom_in).setOnClickListener(new ZoomInClick(this, 1));
        findViewById(R.id.zoom_out).setOnClickListener(new ZoomOutClick(this, 1));
    }

    /**
     * Each call steps the size by 2 sp within the 10 to 50 range, for example 18 to 20, 49 to 50,
     * or 11 to 10. When grow is true the text grows, and otherwise it shrinks.
     */
    public final void setTextSize(boolean grow) {
        String key = "com.allevia.quran.PREF_TEXT_SIZE";
        int size = PreferenceManager.getDefaultSharedPreferences(this).getInt(key, 18);
        size = grow ? Math.min(size + 2, 50) : Math.max(size - 2, 10);
        // The size is saved so the next onCreate starts from it.
        PreferenceUtil.getEditor(this).putInt(key, size).apply();
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Click listener; case 3 is TextActivity's share button.
     */
    public static final class ShareClick implements View.OnClickListener {
        public final int classId;
        public final Activity activity;

        public ShareClick(Activity activity, int classId) {
            this.classId = classId;
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // For case 3, activity must be a TextActivity; other values do nothing.
            switch (this.classId) {
                case 3:
                    // Sends the body text as plain text through the chooser.
                    TextActivity textActivity = (TextActivity) this.activity;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, textActivity.text);
                    textActivity.startActivity(Intent.createChooser(intent, textActivity.getString(R.string.share)));
                    return;
            }
        }
    }

    /**
     * Click listener; case 2 is TextActivity's text colour button.
     */
    public static final class TextColorClick implements View.OnClickListener {
        public final int classId;
        public final Activity activity;

        public TextColorClick(Activity activity, int classId) {
            this.classId = classId;
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // For case 2, activity is the TextActivity that gets the result; other values do nothing.
            switch (this.classId) {
                case 2:
                    // The colour screen answers request 100, which TextActivity.onActivityResult
                    // applies to the text.
                    this.activity.startActivityForResult(new Intent(this.activity, ColorActivity.class), 100);
                    return;
            }
        }
    }

    /**
     * Click listener; case 3 is TextActivity's background colour button.
     */
    public static final class BackgroundColorClick implements View.OnClickListener {
        public final int classId;
        public final Activity activity;

        public BackgroundColorClick(Activity activity, int classId) {
            this.classId = classId;
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // For case 3, activity is the TextActivity that gets the result; other values do nothing.
            switch (this.classId) {
                case 3:
                    // The colour screen answers request 101, which TextActivity.onActivityResult
                    // applies to the background.
                    this.activity.startActivityForResult(new Intent(this.activity, ColorActivity.class), 101);
                    return;
            }
        }
    }

    /**
     * Click listener; case 1 is TextActivity's zoom in button.
     */
    public static final class ZoomInClick implements View.OnClickListener {
        public final int classId;
        public final Activity activity;

        public ZoomInClick(Activity activity, int classId) {
            this.classId = classId;
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // For case 1, activity must be a TextActivity; other values do nothing.
            switch (this.classId) {
                case 1:
                    ((TextActivity) this.activity).setTextSize(true);
                    return;
            }
        }
    }

    /**
     * Click listener; case 1 is TextActivity's zoom out button.
     */
    public static final class ZoomOutClick implements View.OnClickListener {
        public final int classId;
        public final Activity activity;

        public ZoomOutClick(Activity activity, int classId) {
            this.classId = classId;
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // For case 1, activity must be a TextActivity; other values do nothing.
            switch (this.classId) {
                case 1:
                    ((TextActivity) this.activity).setTextSize(false);
                    return;
            }
        }
    }
}
