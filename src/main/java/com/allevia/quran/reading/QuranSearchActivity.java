/*
 * The Quran search screen, built on BaseSearchActivity, which supplies allItems (all ayat, from
 * getList) and fItems (the shown matches). Each text change scans allItems with QuranSearch.isSame
 * and refills fItems in place for the adapter. A tap sends the match's page to
 * QuranReadingActivity.
 */
package com.allevia.quran.reading;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevia.basittajweed.R;
import com.allevia.quran.reading.activity.QuranReadingActivity;
import com.allevia.quran.reading.db.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Quran search: lists the ayat whose text contains the typed text, diacritics ignored; a tap opens
 * the reading screen at that aya's page.
 */
public class QuranSearchActivity extends BaseSearchActivity<QuranSearch> implements OnItemClickListener {
    public RecyclerView recyclerView;
    public QuranSearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran_search);
        recyclerView = findViewById(R.id.rec_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows fItems itself, which notifyItems refills.
        adapter = new QuranSearchAdapter(fItems, recyclerView);
        adapter.onItemClickListener = this;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final List<QuranSearch> getList() {
        // Loads every aya from the database in one go.
        return DBManager.getInstance(this).getAyatList();
    }

    @Override
    public final void notifyItems(List<QuranSearch> list) {
        // Refills the same list object the adapter holds; assigning a new list to fItems would
        // leave the adapter showing the old one.
        fItems.clear();
        fItems.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to SearchView's default handling; matching already
        // happens on each change.
        return false;
    }

    /**
     * Lists the ayat matching the text; empty text lists nothing.
     */
    @Override
    public final boolean onQueryTextChange(String newText) {
        List<QuranSearch> list = new ArrayList<>();
        if (!newText.isEmpty()) {
            // A linear scan over every aya on each keystroke.
            for (QuranSearch search : allItems) {
                if (search.isSame(this, newText)) {
                    list.add(search);
                }
            }
        }
        notifyItems(list);
        return true;
    }

    /**
     * Opens the reading screen at the tapped aya's page, in place of the one under this screen.
     */
    @Override
    public final void onItemClick(int position) {
        Intent intent = new Intent(this, QuranReadingActivity.class);
        // The page number travels as an int under EXTRA_TEXT.
        intent.putExtra(Intent.EXTRA_TEXT, ((QuranSearch) fItems.get(position)).page);
        // CLEAR_TOP finishes the activities above an existing reading screen in the task, this
        // search screen included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
