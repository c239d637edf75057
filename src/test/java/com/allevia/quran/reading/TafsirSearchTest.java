/*
 * Builds a small quran.db from the app's quran.sql asset plus a few known rows. It then drives the
 * reader's menu into the tafsir, e3rab, text and search screens and checks what their spinners and
 * lists show. Empty page files and the database are placed in the folders the reader reads, so
 * each screen opens on this data. fromMenu opens the reader at a page, picks a menu row and starts
 * the screen it launched. rows and laidOut force a layout, so the RecyclerView children exist to
 * be read and clicked.
 */
package com.allevia.quran.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevia.basittajweed.R;
import com.allevia.quran.Config;
import com.allevia.quran.reading.activity.E3rabActivity;
import com.allevia.quran.reading.activity.QuranReadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class TafsirSearchTest {
    private Application app;

    /** A small quran.db from the app's schema, as the reader leaves it after its downloads. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File data = new File(app.getFilesDir(), "quran");
        new File(data, "database").mkdirs();
        new File(data, "pages").mkdirs();
        // One empty file per page, page1.png through page604.png.
        for (int p = 1; p <= 604; p++) new File(data, "pages/page" + p + ".png").createNewFile();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(data, "database/" + QuranReadingActivity.DB_NAME), null);
        // The \A delimiter reads the whole asset as one token; splitting on semicolons runs each
        // statement, skipping blank pieces such as the text after the last semicolon.
        for (String sql : new Scanner(app.getAssets().open("quran.sql"), "UTF-8").useDelimiter("\\A").next().split(";")) {
            if (!sql.trim().isEmpty()) db.execSQL(sql);
        }
        String[] names = app.getResources().getStringArray(R.array.sura_names_ar);
        for (int s = 1; s <= 114; s++) {
            // Each sura row holds its number, its Arabic name and its aya count, taken from
            // zero-based arrays at s - 1.
            db.execSQL("INSERT INTO sura VALUES (?, ?, ?)", new Object[]{s, names[s - 1], Config.getNumberOfAyahsForSuraArray[s - 1]});
        }
        // Three ayas: ayas 1 and 3 of sura 1, and aya 3 of sura 112 on page 604, which the search
        // test looks for.
        db.execSQL("INSERT INTO aya VALUES (1, 1, 1, 'بِسۡمِ ٱللَّهِ ٱلرَّحۡمَٰنِ ٱلرَّحِيمِ'), (1, 3, 1, 'ٱلرَّحۡمَٰنِ ٱلرَّحِيمِ'), (112, 3, 604, 'لَمۡ يَلِدۡ وَلَمۡ يُولَدۡ')");
        // Sura 2 gets 30 rows per tafsir book and 30 e3rab rows, while sura 1 gets 7 of each;
        // texts such as "b1 s2 a6" name the book, sura and aya.
        for (int a = 1; a <= 30; a++) {
            for (int book = 1; book <= 2; book++) {
                db.execSQL("INSERT INTO tafsir VALUES (?, 2, ?, ?)", new Object[]{book, a, "b" + book + " s2 a" + a});
                if (a <= 7) db.execSQL("INSERT INTO tafsir VALUES (?, 1, ?, ?)", new Object[]{book, a, "b" + book + " s1 a" + a});
            }
            db.execSQL("INSERT INTO e3rab VALUES (2, ?, ?)", new Object[]{a, "e s2 a" + a});
            if (a <= 7) db.execSQL("INSERT INTO e3rab VALUES (1, ?, ?)", new Object[]{a, "e s1 a" + a});
        }
        db.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the reader at the page, picks the reading menu row and starts the screen it asks for. */
    private <T extends Activity> T fromMenu(int page, int row, Class<T> screen) {
        QuranReadingActivity reader = Robolectric.buildActivity(QuranReadingActivity.class,
                new Intent(app, QuranReadingActivity.class).putExtra(Intent.EXTRA_TEXT, page)).setup().get();
        // Calling the reader's onClick with the pager opens menuDialog directly.
        reader.onClick(reader.viewPager);
        RecyclerView rows = laidOut(reader.menuDialog.findViewById(R.id.rec_dialog));
        rows.getChildAt(row).performClick();
        idle();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exact 400x600 specs give the list a real size, so its adapter binds the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);
        return list;
    }

    /** The texts of the rows the list shows, top first. */
    private static List<String> rows(RecyclerView list) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Tafsir and e3rab rows are single TextViews read whole; search rows join the sura
            // name and aya number with a space.
            texts.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_qs_sura_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_qs_aya_num)).getText());
        }
        return texts;
    }

    @Test
    public void tafsirOpensOnPageSuraAndAyaAndFollowsBookAndSura() {
        // Page 3 starts at sura 2, aya 6.
        TafsirActivity t = fromMenu(3, 3, TafsirActivity.class);
        // Sura position 1 is sura 2 and aya position 5 is aya 6; the aya spinner has the sura's
        // full 286 entries, while the list holds only the 30 inserted rows.
        assertEquals(1, t.sprTafsierSura.getSelectedItemPosition());
        assertEquals(286, t.sprTafsierAya.getCount());
        assertEquals(5, t.sprTafsierAya.getSelectedItemPosition());
        // The list opens scrolled so aya 6 is the first visible row, shown as its number, a
        // newline and its text.
        assertEquals("6\nb1 s2 a6", rows(t.recyclerView).get(0));
        assertEquals(30, t.tafsirAdapter.getItemCount());

        // Switching to book 2 reloads the same sura; position 5 holds aya 6's text.
        t.sprTafsierBook.setSelection(1);
        idle();
        assertEquals("b2 s2 a6", t.tafsirAdapter.mRecyclerViewItems.get(5));
        // Picking sura 1 narrows the aya spinner to 7 and lists that sura's book-2 rows in aya
        // order.
        t.sprTafsierSura.setSelection(0);
        idle();
        assertEquals(7, t.sprTafsierAya.getCount());
        assertEquals(List.of("b2 s1 a1", "b2 s1 a2", "b2 s1 a3", "b2 s1 a4", "b2 s1 a5", "b2 s1 a6", "b2 s1 a7"), t.tafsirAdapter.mRecyclerViewItems);
    }

    @Test
    public void e3rabListsThePageSuraWithoutBookChoiceAndFollowsSuraAndAya() {
        E3rabActivity e = fromMenu(3, 4, E3rabActivity.class);
        // e3rab has no book choice, so its book spinner is hidden.
        assertEquals(View.GONE, e.findViewById(R.id.spr_tafsier_book).getVisibility());
        assertEquals(1, e.sprTafsierSura.getSelectedItemPosition());
        assertEquals(5, e.sprTafsierAya.getSelectedItemPosition());
        assertEquals(30, e.tafsirAdapter.getItemCount());
        assertTrue(rows(e.recyclerView).contains("6\ne s2 a6"));

        // Choosing position 29, aya 30, scrolls that row into view.
        e.sprTafsierAya.setSelection(29);
        idle();
        assertTrue(rows(e.recyclerView).contains("30\ne s2 a30"));
        e.sprTafsierSura.setSelection(0);
        idle();
        assertEquals(7, e.sprTafsierAya.getCount());
        assertEquals(List.of("e s1 a1", "e s1 a2", "e s1 a3", "e s1 a4", "e s1 a5", "e s1 a6", "e s1 a7"), e.tafsirAdapter.mRecyclerViewItems);
    }

    @Test
    public void tafsirAndE3rabRowsOpenTheTextScreenWithTheirTextAndAyaNumber() {
        // Both lists open scrolled to aya 6 of sura 2, row 5.
        RecyclerView[] lists = {fromMenu(3, 3, TafsirActivity.class).recyclerView, fromMenu(3, 4, E3rabActivity.class).recyclerView};
        String[][] shown = {{"6", "b1 s2 a6"}, {"6", "e s2 a6"}};
        for (int i = 0; i < 2; i++) {
            laidOut(lists[i]).getLayoutManager().findViewByPosition(5).performClick();
            // The list's context is the hosting activity, whose started intent opens the text
            // screen.
            TextActivity text = Robolectric.buildActivity(TextActivity.class, shadowOf((Activity) lists[i].getContext()).getNextStartedActivity()).setup().get();
            assertEquals(shown[i][0], ((TextView) text.findViewById(R.id.tv_toolbar_title)).getText().toString());
            assertEquals(shown[i][1], text.tvText.getText().toString());
        }
    }

    @Test
    public void searchIgnoresDiacriticsClearsWithTheTextAndOpensTheAyaPage() {
        // Menu row 5 opens search, which starts with no results.
        QuranSearchActivity s = fromMenu(3, 5, QuranSearchActivity.class);
        assertEquals(0, s.adapter.getItemCount());
        TextView field = s.findViewById(androidx.appcompat.R.id.search_src_text);
        assertTrue(field.isShown());
        String fatiha = app.getResources().getStringArray(R.array.sura_names_ar)[0];
        // The query with its diacritics finds ayas 1 and 3 of sura 1 in their stored order.
        field.setText("رَحۡمَٰن");
        assertEquals(List.of(fatiha + " 1", fatiha + " 3"), rows(s.recyclerView));
        // Clearing the text empties the results.
        field.setText("");
        assertEquals(0, s.adapter.getItemCount());
        // The bare query finds the diacritised aya on page 604; clicking it opens the reader with
        // 604 as the EXTRA_TEXT int.
        field.setText("لم يلد");
        laidOut(s.recyclerView);
        s.recyclerView.getChildAt(0).performClick();
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(QuranReadingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(604, open.getIntExtra(Intent.EXTRA_TEXT, 0));
    }
}
