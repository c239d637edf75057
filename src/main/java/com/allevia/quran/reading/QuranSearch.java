/*
 * One aya record, matched against typed text after Unicode decomposition with combining marks
 * removed.
 */
package com.allevia.quran.reading;

import android.content.Context;

import java.text.Normalizer;

/**
 * One aya as the search screen lists it: its text, its number in the sura, the sura's name and the
 * page it is on.
 */
public final class QuranSearch implements BaseSearch {
    public String aya;
    public int ayaNum;
    public String sura;
    public int page;

    @Override
    public final boolean isSame(Context context, String text) {
        // Like Category.isSame: NFKD splits off combining marks and they are stripped, here from
        // the aya and the typed text, so diacritics never block a substring match.
        return Normalizer.normalize(this.aya, Normalizer.Form.NFKD).replaceAll("\\p{M}", "")
                .contains(Normalizer.normalize(text, Normalizer.Form.NFKD).replaceAll("\\p{M}", ""));
    }
}
