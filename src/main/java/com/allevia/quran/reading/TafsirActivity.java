/*
 * Shows the tafsir of one sura, one row per aya, driven by three spinners: the book spinner picks
 * the tafsir source, the sura spinner picks the sura and rebuilds the aya numbers, and the aya
 * spinner scrolls the list to that row. Each book or sura change reloads the row texts from
 * DBManager for the current suraNum and selectedTafsir and hands them to TafsirAdapter. The
 * starting sura and page come from the intent extras, and the matching spinner selections are
 * posted so they run after onCreate.
 */
package com.allevia.quran.reading;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allevia.basittajweed.R;
import com.allevia.quran.Config;
import com.allevia.quran.reading.db.DBManager;

import java.util.ArrayList;
import java.util.List;

public class TafsirActivity extends AppCompatActivity {

    /**
     * Aya numbers as strings, "1" up to the sura's aya count; initSpinnerAyatNum replaces this
     * list on each call.
     */
    public ArrayList sprAyaList = new ArrayList();
    public Spinner sprTafsierBook;
    public Spinner sprTafsierSura;
    public Spinner sprTafsierAya;
    /**
     * Aya count per sura, read from DBManager; index 0 holds sura 1.
     */
    public ArrayList suraAyatNumList;
    public StringArrayAdapter sprAyaAdapter;
    /**
     * One-based sura number; sura spinner position 0 is sura 1.
     */
    public int suraNum = 1;
    /**
     * One-based tafsir book, set from the book spinner position; it stays 0 until that spinner
     * reports a selection.
     */
    public int selectedTafsir;
    public RecyclerView recyclerView;
    public List<String> suraTafsirList;
    public TafsirAdapter tafsirAdapter;

    /**
     * Fills sprAyaList with one entry per aya of suraNum, read at index suraNum - 1, and a suraNum
     * of 0 falls back to index 0. For example, an entry of 7 gives "1" through "7".
     */
    public final void initSpinnerAyatNum() {
        sprAyaList = new ArrayList();
        if (suraNum == 0) {
            for (Integer i = 0; i < (Integer)(suraAyatNumList.get(0)); i++) {
                sprAyaList.add(String.valueOf(i + 1));
            }
        } else {
            for (Integer i = 0; i < (Integer)(suraAyatNumList.get(suraNum - 1)); i++) {
                sprAyaList.add(String.valueOf(i + 1));
            }
        }
        sprAyaAdapter.notifyItems(sprAyaList);
    }

    /**
     * Page the caller was reading, turned into an aya position by the posted selection below.
     */
    public int pageForTafseer=1;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tafsier);
        suraNum = getIntent().getIntExtra("suraForTafseer",1);
        pageForTafseer = getIntent().getIntExtra("pageForTafseer",1);

        sprTafsierBook = findViewById(R.id.spr_tafsier_book);
        sprTafsierSura = findViewById(R.id.spr_tafsier_sura);
        sprTafsierAya = findViewById(R.id.spr_tafsier_aya);
        suraAyatNumList = (ArrayList) DBManager.getInstance(TafsirActivity.this).getSuraAyatNums();
        sprTafsierSura.setAdapter(new StringArrayAdapter(TafsirActivity.this, DBManager.getInstance(TafsirActivity.this).getSuraList()));
        sprAyaAdapter = new StringArrayAdapter(TafsirActivity.this, sprAyaList);
        sprTafsierAya.setAdapter(sprAyaAdapter);

        initSpinnerAyatNum();

        // These listeners use recyclerView and tafsirAdapter, which are assigned further down, so
        // they depend on being called after onCreate has set them.
        sprTafsierBook.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedTafsir = position + 1;
                suraTafsirList = DBManager.getInstance(TafsirActivity.this).getTafsirList(suraNum, selectedTafsir);
                tafsirAdapter.notifyItems(suraTafsirList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sprTafsierSura.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                suraNum = position + 1;
                suraTafsirList =  DBManager.getInstance(TafsirActivity.this).getTafsirList(suraNum, selectedTafsir);
                // Rebuilt here because the aya count differs between suras.
                initSpinnerAyatNum();
                tafsirAdapter.notifyItems(suraTafsirList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sprTafsierAya.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row index equals aya index, since the adapter shows row n as aya n + 1.
                recyclerView.scrollToPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        recyclerView = findViewById(R.id.rec_tafsir);
        LinearLayoutManager layoutManager = new LinearLayoutManager(TafsirActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // selectedTafsir still holds its default 0 at this point.
        suraTafsirList =  DBManager.getInstance(TafsirActivity.this).getTafsirList(suraNum, selectedTafsir);

        tafsirAdapter = new TafsirAdapter(suraTafsirList, recyclerView);
        recyclerView.setAdapter(tafsirAdapter);
        // Only exceptions thrown while posting are caught here; the runnables run later, outside
        // this block.
        try {



            Log.e("tafsir_testing", " suranmber is "+ suraNum);

            // This is posted so the selection is applied once the spinner is attached and laid
            // out, not during onCreate. Sura spinner position 0 is sura 1.
            sprTafsierSura.post(new Runnable() {
                public void run() {
                    sprTafsierSura.setSelection(suraNum - 1);
                            // Looks up the page's entry and subtracts 1 to make it a zero-based
                            // aya spinner position.
                            int ayanumber = Config.getAyahForPageArray[pageForTafseer]-1;
                    Log.e("tafsir_testing", " ayanumber  is "+ayanumber);
                    Log.e("tafsir_testing", " pageForTafseer is "+pageForTafseer);


                    // Posted again so the aya selection runs in a later pass than the sura
                    // selection above.
                    sprTafsierAya.post(new Runnable() {
                        public void run() {
                            sprTafsierAya.setSelection(ayanumber);
                        }
                    });


                }
            });

        }catch (Exception e)
        {}
    }
}
