/*
 * Minimal RecyclerView view holder with a public categoryName field that the constructor leaves
 * null for callers to assign.
 */
package com.allevia.quran.reading.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DialogHolder extends RecyclerView.ViewHolder {
    public TextView categoryName;

    public DialogHolder(View view) {
        super(view);
    }
}
