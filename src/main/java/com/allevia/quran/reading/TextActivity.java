package com.allevia.quran.reading;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevia.basittajweed.R;
import com.allevia.quran.MainActivity$$ExternalSyntheticLambda6;
import com.allevia.quran.NotificationActivity$$ExternalSyntheticLambda0;
import com.allevia.quran.reading.activity.ActivityUtils;
import com.allevia.quran.reading.activity.PreferenceUtil;
import com.solravia.data.google.da$$ExternalSyntheticLambda0;
import com.solravia.data.google.da$$ExternalSyntheticLambda1;
import com.solravia.data.google.da$$ExternalSyntheticLambda2;

public class TextActivity extends AppCompatActivity {

    public TextView tvText;
    public View background;
    public String stringExtra;

    /**
     * str is the body text and str2 the toolbar title, in that order.
     */
    public static void newIntent(Activity activity, String str, String str2) {
        Intent intent = new Intent(activity, TextActivity.class);
        intent.putExtra("android.intent.extra.TITLE", str2);
        intent.putExtra(Intent.EXTRA_TEXT, str);
        activity.startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, so cancelled pickers change nothing.
        if (resultCode == -1) {
            // 100 is the text colour request and 101 the background colour request. The string is
            // stored under the same key onCreate reads. Color.parseColor throws on text it cannot
            // parse.
            if (requestCode == 100) {
                String string = intent.getExtras().getString("color");
                PreferenceUtil.getEditor(this).putString("com.allevia.quran.PREF_TEXT_COLOR", string).apply();
                this.tvText.setTextColor(Color.parseColor(string));
            } else if (requestCode == 101) {
                String string2 = intent.getExtras().getString("color");
                PreferenceUtil.getEditor(this).putString("com.allevia.quran.PREF_BACK_COLOR", string2).apply();
                background.setBackgroundColor(Color.parseColor(string2));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        ActivityUtils.setupToolbar(this, getIntent().getStringExtra("android.intent.extra.TITLE"));
        tvText=findViewById(R.id.tv_text);

        background=findViewById(R.id.background);
        Typeface font=Typeface.createFromAsset(getAssets(),"fonts/akhbar_mt_bold.ttf");
        tvText.setTypeface(font);
        stringExtra = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        tvText.setText(this.stringExtra);
        // Unit 2 is scaled pixels (sp). The default is 18 until setTextSize saves a value.
        tvText.setTextSize(2,(float) PreferenceManager.getDefaultSharedPreferences(this).getInt("com.allevia.quran.PREF_TEXT_SIZE", 18));
        // Without stored colours, the text is black on white.
        tvText.setTextColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this).getString("com.allevia.quran.PREF_TEXT_COLOR", "#000000")));
        background.setBackgroundColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this).getString("com.allevia.quran.PREF_BACK_COLOR", "#ffffff")));
        findViewById(R.id.share).setOnClickListener(new da$$ExternalSyntheticLambda0(this, 3));
        findViewById(R.id.text_color).setOnClickListener(new da$$ExternalSyntheticLambda2(this, 2));
        findViewById(R.id.bg_color).setOnClickListener(new da$$ExternalSyntheticLambda1(this, 3));
        findViewById(R.id.zoom_in).setOnClickListener(new NotificationActivity$$ExternalSyntheticLambda0(this, 1));
        findViewById(R.id.zoom_out).setOnClickListener(new MainActivity$$ExternalSyntheticLambda6(this, 1));
    }

    /**
     * Each call steps the size by 2 sp within the 10 to 50 range, for example 18 to 20, 49 to 50,
     * or 11 to 10. When z is true the text grows, and otherwise it shrinks.
     */
    public final void setTextSize(boolean z) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String str = "com.allevia.quran.PREF_TEXT_SIZE";
        int i = defaultSharedPreferences.getInt(str, 18);
        i = z ? Math.min(i + 2, 50) : Math.max(i - 2, 10);
        // The size is saved so the next onCreate starts from it.
        PreferenceUtil.getEditor(this).putInt(str, i).apply();
        tvText.setTextSize(2, (float) i);
    }

}
