/*
 * Exercises the text screen that tafsir rows open: zoom steps and limits, colours chosen through
 * ColorActivity, backing out of that screen, and sharing. Several tests open a second instance to
 * check that zoom and colours are kept. open builds a plain host activity, lets newIntent start
 * from it and launches the captured intent. choose plays the colour screen's part and feeds its
 * result back with receiveResult.
 */
package com.allevia.quran.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;

import com.allevia.basittajweed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    /** Opens the text screen as a tafsir row does. */
    private static TextActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // newIntent starts the screen from host, with the text and the aya number shown as its
        // title.
        TextActivity.newIntent(host, "نص التفسير", "7");
        return Robolectric.buildActivity(TextActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static float size(TextActivity t) {
        // Dividing the pixel size by scaledDensity turns it back into sp, so 18 means 18sp.
        return t.tvText.getTextSize() / t.getResources().getDisplayMetrics().scaledDensity;
    }

    private static int background(TextActivity t) {
        // Reads the colour of the background view's ColorDrawable.
        return ((ColorDrawable) t.background.getBackground()).getColor();
    }

    /** Taps a colour button, picks the colour screen's row (backs out for -1) and hands back its answer. */
    private static ColorActivity choose(TextActivity t, int button, int row) {
        t.findViewById(button).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(t).getNextStartedActivityForResult();
        ColorActivity colors = Robolectric.buildActivity(ColorActivity.class, asked.intent).setup().get();
        if (row < 0) {
            colors.getOnBackPressedDispatcher().onBackPressed();
        } else {
            shadowOf(colors.listView).performItemClick(row);
        }
        // receiveResult hands the code and data to the text screen as if the colour screen had
        // finished.
        shadowOf(t).receiveResult(asked.intent, shadowOf(colors).getResultCode(), shadowOf(colors).getResultIntent());
        return colors;
    }

    @Test
    public void zoomStepsByTwoWithinTenToFiftyAndIsKept() {
        TextActivity t = open();
        // The size starts at 18 and each tap adds 2; 20 more taps from 20 would reach 60 but stop
        // at 50, and 25 taps down stop at 10.
        assertEquals(18, size(t), 0.01);
        t.findViewById(R.id.zoom_in).performClick();
        assertEquals(20, size(t), 0.01);
        for (int i = 0; i < 20; i++) t.findViewById(R.id.zoom_in).performClick();
        assertEquals(50, size(t), 0.01);
        for (int i = 0; i < 25; i++) t.findViewById(R.id.zoom_out).performClick();
        assertEquals(10, size(t), 0.01);
        t.findViewById(R.id.zoom_in).performClick();
        // One tap up from 10 gives 12, which a new instance reads back.
        assertEquals(12, size(open()), 0.01);
    }

    @Test
    public void chosenTextAndBackgroundColoursApplyAndAreKept() {
        TextActivity t = open();
        // Row 2 of the text colours answers "#8b0000" in the color extra.
        assertEquals("#8b0000", shadowOf(choose(t, R.id.text_color, 2)).getResultIntent().getStringExtra("color"));
        choose(t, R.id.bg_color, 5);
        // Both the current screen and a new instance show the chosen colours.
        for (TextActivity shown : new TextActivity[]{t, open()}) {
            assertEquals(Color.parseColor("#8b0000"), shown.tvText.getCurrentTextColor());
            assertEquals(Color.parseColor("#f5f0dc"), background(shown));
        }
    }

    @Test
    public void shareOffersTheTextAsPlainText() {
        TextActivity t = open();
        t.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(t).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("نص التفسير", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backingOutOfTheColourScreenChangesNothing() {
        TextActivity t = open();
        ColorActivity colors = choose(t, R.id.text_color, -1);
        // Backing out answers RESULT_CANCELED with no data, so the black-on-white defaults stay
        // and no text colour preference is written.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(colors).getResultCode());
        assertNull(shadowOf(colors).getResultIntent());
        choose(t, R.id.bg_color, -1);
        assertEquals(Color.BLACK, t.tvText.getCurrentTextColor());
        assertEquals(Color.WHITE, background(t));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(t).contains("com.allevia.quran.PREF_TEXT_COLOR"));
    }
}
