/*
 * Backs a spinner with a list of strings, using the platform's plain spinner layouts for the
 * closed item and its drop-down rows.
 */
package com.allevia.quran.reading;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A spinner adapter over a list of strings. It shows the given list itself, so notifyItems
 * empties that list and refills it with the new items.
 */
public final class StringArrayAdapter extends ArrayAdapter<String> {

    public StringArrayAdapter(Context context, List list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * With the default notify-on-change, clear and addAll each refresh the spinner.
     */
    public final void notifyItems(List list) {
        clear();
        addAll(list);
    }
}
