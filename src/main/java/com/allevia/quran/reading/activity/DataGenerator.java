/*
 * Builds list data for the reading index screens from string-array resources. It returns the juz
 * name list, and a one-item list that names the sura a given page falls in, using both sura-name
 * arrays.
 */
package com.allevia.quran.reading.activity;

import android.content.Context;

import com.allevia.basittajweed.R;
import com.allevia.quran.Config;
import com.allevia.quran.reading.model.Surat_model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class DataGenerator {
    private static final Random rand = new Random();

    public static List<String> getStringsJuz(Context context) {
        ArrayList arrayList = new ArrayList();
        for (String juzName : context.getResources().getStringArray(R.array.khatmah_juz2)) {
            arrayList.add(juzName);
        }
        return arrayList;
    }

    /**
     * Returns a single Surat_model whose page_number is the page as passed. The name lookup treats
     * page 0 as page 1, so an unset page still gets a name while page_number stays 0.
     */
    public static List<Surat_model> getlastPage(Context context, int page_number) {
        ArrayList arrayList = new ArrayList();
        String[] suraNames = context.getResources().getStringArray(R.array.sura_names);
        String[] suraNamesAr = context.getResources().getStringArray(R.array.sura_names_ar);
        Surat_model s = new Surat_model();
        s.page_number = page_number;
        if (page_number == 0) {
            page_number = 1;
        }
        // getSuraForPageArray is read with the zero-based page index and yields a one-based sura
        // number, hence the second minus one. Page 5 reads entry 4, and a sura number s there
        // selects element s - 1 of each name array, joined by a space.
        s.surah_name = suraNames[Config.getSuraForPageArray[page_number - 1] - 1] + " " + suraNamesAr[Config.getSuraForPageArray[page_number - 1] - 1];
        arrayList.add(s);
        return arrayList;
    }
}
