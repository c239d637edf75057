package com.allevia.quran.reading;

import android.content.Context;

/**
 * An entry that a search can match against typed text.
 */
public interface BaseSearch {
    /**
     * True when this entry's text contains the typed text.
     */
    boolean isSame(Context context, String text);
}
