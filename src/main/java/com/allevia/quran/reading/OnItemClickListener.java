package com.allevia.quran.reading;

public interface OnItemClickListener {
    /**
     * position is the adapter position of the clicked row.
     */
    void onItemClick(int position);
}
