/*
 * Shows the e3rab text of one sura in a RecyclerView, with spinners for choosing the sura and
 * jumping to an aya. onCreate takes the starting sura and page from the intent, loads aya counts
 * and sura names from DBManager, and fills both spinners and the list. It then posts selections to
 * restore the starting position. Choosing a sura updates the shared suraNum field, rebuilds the
 * aya spinner and reloads the list; choosing an aya scrolls the list to that row. suraAyatNumList
 * must be loaded before initSpinnerAyatNum runs, because that method indexes it.
 */
package com.allevia.quran.reading.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevia.basittajweed.R;
import com.allevia.quran.Config;
import com.allevia.quran.reading.StringArrayAdapter;
import com.allevia.quran.reading.TafsirAdapter;
import com.allevia.quran.reading.db.DBManager;

import java.util.ArrayList;
import java.util.List;

public class E3rabActivity extends AppCompatActivity {
    public StringArrayAdapter sprAyaAdapter;
    public ArrayList sprAyaList = new ArrayList();
    public Spinner sprTafsierAya;
    public Spinner sprTafsierSura;
    public ArrayList suraAyatNumList;
    public List<String> suraTafsirList;
    public TafsirAdapter tafsirAdapter;
    public RecyclerView recyclerView;
    public int suraNum = 1 ;

    public int pageForTafseer=1 ;

    /**
     * Rebuilds the aya spinner with labels 1 to n, where n is the count stored at index suraNum -
     * 1, and suraNum 0 is read as sura 1. A sura whose count is 7 gets 1 through 7. A fresh list
     * is built each time and handed to the adapter.
     */
    public final void initSpinnerAyatNum() {
        this.sprAyaList = new ArrayList();
        if (this.suraNum == 0) {
            for (int aya = 0; aya < ((Integer) this.suraAyatNumList.get(0)).intValue(); aya++) {
                this.sprAyaList.add(String.valueOf(aya + 1));
            }
        } else {
            for (int aya = 0; aya < ((Integer) this.suraAyatNumList.get(this.suraNum - 1)).intValue(); aya++) {
                this.sprAyaList.add(String.valueOf(aya + 1));
            }
        }
        this.sprAyaAdapter.notifyItems(this.sprAyaList);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tafsier);
        // Both extras default to 1 when absent, so the screen opens on the first sura and page.
        this.suraNum = getIntent().getIntExtra("suraForTafseer", 1);
        this.pageForTafseer = getIntent().getIntExtra("pageForTafseer", 1);
        // no tafsir book selection here, hide its spinner
        (findViewById(R.id.spr_tafsier_book)).setVisibility(View.GONE);
        sprTafsierSura = findViewById(R.id.spr_tafsier_sura);
        sprTafsierAya = findViewById(R.id.spr_tafsier_aya);
        suraAyatNumList = (ArrayList) DBManager.getInstance(this).getSuraAyatNums();
        sprTafsierSura.setAdapter(new StringArrayAdapter(this, DBManager.getInstance(this).getSuraList()));
        sprAyaAdapter = new StringArrayAdapter(this, sprAyaList );
        sprTafsierAya.setAdapter(sprAyaAdapter);
        initSpinnerAyatNum();

        sprTafsierSura.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Spinner positions are zero-based and suras one-based, so position 0 is sura 1.
                suraNum = position + 1;
                initSpinnerAyatNum();
                suraTafsirList = DBManager.getInstance(E3rabActivity.this).getE3rabList(suraNum);
                // tafsirAdapter is assigned further down in onCreate, so this listener relies on
                // it being set before any selection is delivered.
                tafsirAdapter.notifyItems(suraTafsirList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        sprTafsierAya.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Row n of the e3rab list holds aya n+1.
                recyclerView.scrollToPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        recyclerView = findViewById(R.id.rec_tafsir);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Loaded for the sura from the intent; choosing another sura reloads it.
        this.suraTafsirList = DBManager.getInstance(this).getE3rabList(this.suraNum);
        this.tafsirAdapter = new TafsirAdapter(this.suraTafsirList, this.recyclerView);
        this.recyclerView.setAdapter(this.tafsirAdapter);
        try {
            // Posting defers the selection until the spinner's queued work runs. Choosing the sura
            // fires the sura listener, which rebuilds the aya spinner. The aya selection is posted
            // again so it is queued after the sura selection.
            this.sprTafsierSura.post(new Runnable() {
                @Override
                public void run() {
                    E3rabActivity.this.sprTafsierSura.setSelection(E3rabActivity.this.suraNum - 1);
                    // getAyahForPageArray is indexed by the page number as given, not page - 1.
                    // Its one-based aya becomes a zero-based spinner position, so a stored aya 1
                    // selects position 0.
                    final int ayanumber = Config.getAyahForPageArray[E3rabActivity.this.pageForTafseer] - 1;
                    sprTafsierAya.post(new Runnable() {
                        @Override
                        public void run() {
                            E3rabActivity.this.sprTafsierAya.setSelection(ayanumber);
                        }
                    });
                }
            });
        } catch (Exception unused) {
        }
    }
}
