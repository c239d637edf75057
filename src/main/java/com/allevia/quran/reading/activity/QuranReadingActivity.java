/*
 * Shows the downloaded page images in a pager and remembers the last page read. On creation it
 * checks the data folder file by file: a missing database starts that download, else a missing
 * last page image starts the pages download, else the pager opens at the wanted page and a
 * listener saves each page turned to. The dialog and progress fields are public so the download
 * task can reach them. A tap opens a menu whose choices bookmark the page, switch day and night
 * colours, or open the index, tafsir, e3rab and search screens.
 */
package com.allevia.quran.reading.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.allevia.basittajweed.R;
import com.allevia.quran.Config;
import com.allevia.quran.reading.MuslimDialog;
import com.allevia.quran.reading.QuranPagerAdapter;
import com.allevia.quran.reading.QuranSearchActivity;
import com.allevia.quran.reading.TafsirActivity;
import com.allevia.quran.reading.db.Category;
import com.allevia.quran.reading.db.DownloadFileAsync;
import com.allevia.quran.reading.db.OnFileDownloadListener;

import java.io.File;

/**
 * Shows the 604 Quran pages. Its data lives in files/quran: on first run it downloads and unpacks
 * quran_db.zip into database/, then quran_pages.zip into pages/. A tap on a page opens the reading
 * menu.
 */
public class QuranReadingActivity extends AppCompatActivity implements OnFileDownloadListener, View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * The database file inside the data folder's database/.
     */
    public static final String DB_NAME = "quran.db";
    /**
     * Titles of the reading menu; an entry's categoryId is its index here.
     */
    public static final int[] MENU_TITLES = {R.string.bookmark_page, R.string.night_mode, R.string.quran_index, R.string.tafsir, R.string.e3rab, R.string.search};
    // Set by DownloadFileAsync while it downloads.
    public AlertDialog dialog;
    public TextView textProgress;
    public TextView textTotal;
    public ProgressBar progressBar;
    /**
     * The same view as viewPager; showPages paints its background behind the page images.
     */
    public View mContentView;
    public ViewPager viewPager;
    /**
     * Created only when both the database and the last page image exist; showPages needs it
     * non-null.
     */
    public QuranPagerAdapter adapter;
    /**
     * Null when no download was started, which onDestroy checks.
     */
    public DownloadFileAsync downloadTask;
    public MuslimDialog menuDialog;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_quran_reading);
        viewPager = findViewById(R.id.quran_pager);
        mContentView = viewPager;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String folder = getFilesDir() + "/quran";
        // The zip names are appended straight to this address, so it has to end with a separator.
        String serverUrl = prefs.getString("server_url", getString(R.string.server_url));
        // The files are checked, not the folders: a failed download leaves its folder behind.
        if (!new File(folder + "/database/" + DB_NAME).exists()) {
            // Only the database download starts on this run; the pages check is reached only once
            // the database file exists.
            downloadTask = new DownloadFileAsync(serverUrl + "quran_db.zip", folder, "database", getString(R.string.loading_db_message), this);
            downloadTask.execute();
        } else if (!new File(folder + "/pages/page604.png").exists()) {
            downloadTask = new DownloadFileAsync(serverUrl + "quran_pages.zip", folder, "pages", getString(R.string.loading_db_message), this);
            downloadTask.execute();
        } else {
            adapter = new QuranPagerAdapter(this, folder + "/pages");
            // The 1-based page asked for, else the last page read, else page 1.
            showPages(getIntent().getIntExtra(Intent.EXTRA_TEXT, prefs.getInt("com.allevia.quran.PREF_LAST_PAGE", 1)));
            // The current item was set before this listener is added, so it is called once by hand
            // to store the start page; e.g. EXTRA_TEXT 50 shows item 49 and stores 50.
            ViewPager.SimpleOnPageChangeListener saveLastPage = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    // Pager items are 0-based and the stored page is 1-based.
                    prefs.edit().putInt("com.allevia.quran.PREF_LAST_PAGE", i + 1).apply();
                }
            };
            saveLastPage.onPageSelected(viewPager.getCurrentItem());
            viewPager.addOnPageChangeListener(saveLastPage);
        }
    }

    /**
     * A download still running stops with its reader, as the progress dialog's Cancel asks.
     */
    @Override
    public final void onDestroy() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * (Re)draws the pages in the day or night colours of getPageThemePref, at the given page.
     */
    public final void showPages(int page) {
        // A theme preference of 0 means day; any other value turns the filter on and makes the
        // background black.
        adapter.isColorFilterWhite = PreferenceUtil.getPageThemePref(this) != 0;
        mContentView.setBackgroundColor(adapter.isColorFilterWhite ? Color.BLACK : Color.WHITE);
        // Setting the adapter again makes the pager rebuild its pages so a theme change shows at
        // once; it also resets the position, hence the setCurrentItem after it.
        viewPager.setAdapter(adapter);
        // Page 1 maps to item 0, and passing false jumps there without scrolling.
        viewPager.setCurrentItem(page - 1, false);
    }

    /**
     * A tap on a page opens the reading menu.
     */
    @Override
    public final void onClick(View view) {
        // A fresh dialog on each tap, so the six entries are never added twice.
        menuDialog = new MuslimDialog(this);
        for (int i = 0; i < MENU_TITLES.length; i++) {
            Category category = new Category();
            category.categoryId = i;
            category.title = MENU_TITLES[i];
            menuDialog.categories.add(category);
        }
        menuDialog.listener = this;
        menuDialog.show();
    }

    /**
     * A reading menu entry was chosen; which is its categoryId.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The 1-based page now showing, used by every branch.
        int page = viewPager.getCurrentItem() + 1;
        if (which == 0) {
            PreferenceUtil.setMarkPref(this, page);
        } else if (which == 1) {
            // Flips 0 to 1 and any nonzero value to 0, then redraws at the same page.
            PreferenceUtil.getEditor(this).putInt("com.allevia.quran.PREF_PAGE_THEME", PreferenceUtil.getPageThemePref(this) == 0 ? 1 : 0).apply();
            showPages(page);
        } else if (which == 2) {
            // The index starts a new reader at the page picked there.
            startActivity(new Intent(this, IndexTabs.class));
            // finish removes this reader from the back stack.
            finish();
        } else if (which == 3 || which == 4) {
            // Tafsir or e3rab of this page's sura, at the page's first aya.
            Intent intent = new Intent(this, which == 3 ? TafsirActivity.class : E3rabActivity.class);
            // getSuraForPageArray is indexed from 0, so page 1 reads entry 0.
            intent.putExtra("suraForTafseer", Config.getSuraForPageArray[page - 1]);
            intent.putExtra("pageForTafseer", page);
            startActivity(intent);
        } else if (which == 5) {
            startActivity(new Intent(this, QuranSearchActivity.class));
        }
    }
}
