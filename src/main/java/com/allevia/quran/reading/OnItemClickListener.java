package com.allevia.quran.reading;

public interface OnItemClickListener {
    /**
     * i is the adapter position of the clicked row.
     */
    void onItemClick(int i);
}
