/*
 * Robolectric tests for the index screen's three tabs: suras under juz headers, hizb quarters
 * under juz headers, and the saved tab with the last page read and a bookmark. setUp places a
 * database file and 604 small page images in the app's files folder, so the reader finds its data
 * already present. Helpers switch tabs, force a layout so rows are bound, and read a row's texts.
 * A tap must finish the index and start the reader, whose pager position plus one gives the opened
 * page. Expected texts are built from the juz and Arabic sura-name string arrays rather than
 * written out.
 */
package com.allevia.quran.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allevia.basittajweed.R;
import com.allevia.quran.MainActivity;
import com.allevia.quran.reading.activity.IndexTabs;
import com.allevia.quran.reading.activity.QuranReadingActivity;
import com.allevia.quran.reading.adapter.HizbAdapterSectioned;
import com.allevia.quran.reading.adapter.SuraAdapterSectioned;
import com.allevia.quran.reading.model.Hizb_model;
import com.allevia.quran.reading.model.Surat_model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class IndexTabsTest {
    /**
     * Juz header titles, one per juz, in order.
     */
    private String[] juz;
    /**
     * Arabic sura names, zero-based, so ar[1] belongs to sura 2.
     */
    private String[] ar;

    /** Puts the reader's data folder in place: the database file and the 604 page images. */
    @Before
    public void setUp() throws Exception {
        // The activity is built but not set up; it is only used for resources and the files
        // folder.
        Activity home = Robolectric.buildActivity(MainActivity.class).get();
        juz = home.getResources().getStringArray(R.array.khatmah_juz2);
        ar = home.getResources().getStringArray(R.array.sura_names_ar);
        File data = new File(home.getFilesDir(), "quran");
        new File(data, "database").mkdirs();
        new File(data, "pages").mkdirs();
        Files.write(new File(data, "database/" + QuranReadingActivity.DB_NAME).toPath(), new byte[]{1});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // Writes page1.png to page604.png, all the same 2x3 image.
        for (int i = 1; i <= 604; i++) Files.write(new File(data, "pages/page" + i + ".png").toPath(), png.toByteArray());
    }

    /** Opens the index from the home screen's button. */
    private static IndexTabs fromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_index).performClick();
        return Robolectric.buildActivity(IndexTabs.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static QuranReadingActivity reader(Intent intent) {
        return Robolectric.buildActivity(QuranReadingActivity.class, intent).setup().get();
    }

    /** The list with the given id on the given tab. */
    private static RecyclerView list(IndexTabs index, int tab, int id) {
        // Idling after the switch lets the tab's fragment create its view before the list is
        // looked up.
        index.view_pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = ((IndexTabs.SectionsPagerAdapter) index.view_pager.getAdapter()).getItem(tab).getView().findViewById(id);
        // An exact 400x2000 px measure and layout makes the RecyclerView bind rows.
        // findViewHolderForAdapterPosition returns null for a row that was not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 2000);
        return rv;
    }

    /** The texts a row shows, joined with "|". */
    private static String row(RecyclerView rv, int position) {
        // Header rows are plain TextViews. Other rows join the ids they have, and an empty
        // tv_number still adds an empty part, as in "|1/4 Hizb 1|...".
        View v = rv.findViewHolderForAdapterPosition(position).itemView;
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.tv_number, R.id.tv_name, R.id.tv_subtitle, R.id.tv_page}) {
            TextView t = v.findViewById(id);
            if (t != null) texts.add(t.getText().toString());
        }
        return String.join("|", texts);
    }

    /** Taps a row; the index must close and start the reader, which is opened: returns its page. */
    private static int tap(IndexTabs index, RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(index.isFinishing());
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(QuranReadingActivity.class.getName(), next.getComponent().getClassName());
        // The pager position is zero-based, so position 1 means page 2.
        return reader(next).viewPager.getCurrentItem() + 1;
    }

    @Test
    public void suraTabListsSurasWithJuzHeadersAndTapOpensSuraPage() {
        IndexTabs index = fromHome();
        RecyclerView rv = list(index, 0, R.id.rec_quran_index);
        List<Surat_model> items = ((SuraAdapterSectioned) rv.getAdapter()).items;
        List<String> rows = new ArrayList<>();
        List<String> headers = new ArrayList<>();
        for (Surat_model s : items) {
            // Section rows show their page number in brackets; sura rows show their index.
            rows.add(s.section ? "[" + s.page_number + "]" : "" + s.index);
            if (s.section) headers.add(s.surah_name);
        }
        // 144 rows: 114 suras plus 30 juz headers.
        assertEquals(144, items.size());
        // A juz header sits before the sura row in whose page range that juz starts. For example,
        // the juz starting on pages 22 and 42 both fall inside sura 2, so both headers come after
        // sura 2 and before sura 3.
        assertEquals("[[1], 1, 2, [22], [42], 3, [62], 4, [82], [102], 5, [121], 6]", rows.subList(0, 13).toString());
        assertEquals("[582], 78, 79", String.join(", ", rows.subList(rows.indexOf("78") - 1, rows.indexOf("78") + 2)));
        assertEquals("114", rows.get(143));
        List<String> expected = new ArrayList<>(Arrays.asList(juz));
        // Only the first header has " 1" appended to its title.
        expected.set(0, juz[0] + " 1");
        assertEquals(expected, headers);
        assertEquals(juz[0] + " 1", row(rv, 0));
        // Row 2 is sura 2: number, name with its Arabic name, subtitle, start page.
        assertEquals("2|Al-Baqara " + ar[1] + "|Madani 286 ayat|2", row(rv, 2));
        assertEquals(2, tap(index, rv, 2));
    }

    @Test
    public void readingMenuOpensIndexWhoseHizbTabListsQuartersUnderJuzHeaders() {
        Intent intent = new Intent(Robolectric.buildActivity(MainActivity.class).get(), QuranReadingActivity.class);
        QuranReadingActivity a = reader(intent);
        // Tapping a page image opens the reader's menu dialog; the dialog's third row opens the
        // index.
        a.viewPager.getChildAt(0).findViewById(R.id.page_image).performClick();
        RecyclerView menu = a.menuDialog.findViewById(R.id.rec_dialog);
        // Zero specs measure the menu unconstrained, and the layout then gives it children to
        // click.
        menu.measure(0, 0);
        menu.layout(0, 0, 400, 800);
        menu.getChildAt(2).performClick();
        assertTrue(a.isFinishing());
        IndexTabs index = Robolectric.buildActivity(IndexTabs.class, shadowOf(a).getNextStartedActivity()).setup().get();

        RecyclerView rv = list(index, 1, R.id.rec_quran_index);
        List<Hizb_model> items = ((HizbAdapterSectioned) rv.getAdapter()).items;
        // 270 rows: 30 juz, each with a header followed by 8 quarters, so every ninth row (i % 9
        // == 0) is a header.
        assertEquals(270, items.size());
        for (int i = 0; i < 270; i++) {
            assertEquals("row " + i, i % 9 == 0, items.get(i).section);
            if (i % 9 == 0) assertEquals(juz[i / 9], items.get(i).hizb_name);
        }
        // Row 2 is the second quarter of hizb 1. It has no number, so the joined text starts with
        // "|", and it opens page 5.
        assertEquals("|1/4 Hizb 1|Al-Baqara " + ar[1] + " : 26|5", row(rv, 2));
        // Row 5 starts hizb 2 and opens page 11.
        assertEquals("2|Hizb 2|Al-Baqara " + ar[1] + " : 75|11", row(rv, 5));
        assertEquals(juz[1], row(rv, 9));
        assertEquals(11, tap(index, rv, 5));
    }

    @Test
    public void savedTabIsEmptyUntilAPageIsReadThenOpensLastPageAndBookmark() {
        IndexTabs index = fromHome();
        // Before any page has been read, neither saved-tab list has an adapter.
        assertNull(list(index, 2, R.id.rec_quran_index).getAdapter());
        assertNull(list(index, 2, R.id.rec_quran_index_fav).getAdapter());
        // Back brings the existing home screen to the front instead of making a new one, and
        // closes the index.
        index.onBackPressed();
        Intent home = shadowOf(index).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, home.getFlags());
        assertTrue(index.isFinishing());

        // Opening the reader at page 50 records it, so the next index shows page 50 as the last
        // page read.
        reader(new Intent(index, QuranReadingActivity.class).putExtra(Intent.EXTRA_TEXT, 50));
        index = fromHome();
        RecyclerView last = list(index, 2, R.id.rec_quran_index);
        RecyclerView mark = list(index, 2, R.id.rec_quran_index_fav);
        assertEquals("Aal-i-Imraan " + ar[2] + "|50", row(last, 0));
        assertEquals("Al-Faatiha " + ar[0] + "|1", row(mark, 0));
        // Each tap finishes its index and opens a reader. The same index object is still used for
        // the second tap.
        assertEquals(1, tap(index, mark, 0));
        assertEquals(50, tap(index, last, 0));
    }
}
