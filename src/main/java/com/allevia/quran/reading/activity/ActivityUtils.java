/*
 * Turns an activity's toolbar_reading view into its support action bar with an up arrow. The bar's
 * own title is left blank, and the given title is shown in the separate tv_toolbar_title view.
 */
package com.allevia.quran.reading.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.allevia.basittajweed.R;

public final class ActivityUtils {
    public static void setupToolbar(final AppCompatActivity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_reading);
        // A single space keeps the bar's built-in title blank, because the visible title comes
        // from tvTitle.
        toolbar.setTitle(" ");
        activity.setSupportActionBar(toolbar);
        TextView tvTitle = activity.findViewById(R.id.tv_toolbar_title);
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setHomeButtonEnabled(true);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            // The arrow goes through the back-pressed dispatcher, so callbacks registered there
            // handle it the same way they handle the system back key.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                }
            });
        }
        tvTitle.setText(title);
    }
}
