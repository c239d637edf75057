/*
 * The row callback that ListViewAdapterQuranSura calls with an action code.
 */
package com.allevia.quran;

/**
 * Row callback of ListViewAdapterQuranSura: action 1 downloads the entry at position, action 2
 * deletes its file.
 */
public interface MyInterface {
    void onClick(int position, int action);
}
