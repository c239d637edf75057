/*
 * Keeps the one text view of a tafsir row, so later binds reuse it instead of searching the row's
 * views again.
 */
package com.allevia.quran.reading;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tafsir or e3rab row; TafsirAdapter looks its text view up on the first bind.
 */
public final class TafsirHolder extends RecyclerView.ViewHolder {
    public TextView tafsirAya;

    public TafsirHolder(View view) {
        super(view);
    }
}
