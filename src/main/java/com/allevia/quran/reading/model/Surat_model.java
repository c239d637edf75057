/*
 * One sura index entry, read field by field by the sura and saved-page adapters; the no-argument
 * constructor leaves all fields to be set afterwards.
 */
package com.allevia.quran.reading.model;

/**
 * One row of the sura index: a sura, or a juz header when made with the (String, int) constructor.
 */
public class Surat_model {
    public int index;
    public int page_number;
    public String surah_name;
    public String makki_madani;
    // True for a juz header row.
    public boolean section;

    public Surat_model() {
    }

    /**
     * A juz header row: its title and the page the juz starts on.
     */
    public Surat_model(String surah_name, int page_number) {
        this.surah_name = surah_name;
        this.page_number = page_number;
        this.section = true;
    }
}
