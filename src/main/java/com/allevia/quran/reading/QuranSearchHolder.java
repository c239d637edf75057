/*
 * Holds one search result row's views; its three text view fields stay null until the adapter
 * fills them, and later binds reuse them.
 */
package com.allevia.quran.reading;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A search result row; QuranSearchAdapter looks its text views up on the first bind.
 */
public final class QuranSearchHolder extends RecyclerView.ViewHolder {
    public TextView tvAyaText;
    public TextView tvAyaNum;
    public TextView tvSuraName;

    public QuranSearchHolder(View view) {
        super(view);
    }
}
