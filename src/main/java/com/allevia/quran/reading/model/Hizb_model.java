/*
 * One hizb index entry, a plain data row that HizbAdapterSectioned reads field by field; the
 * no-argument constructor leaves every field to be set afterwards for a quarter row.
 */
package com.allevia.quran.reading.model;

/**
 * One row of the hizb index: a hizb quarter, or a juz header when made with the (String, int)
 * constructor.
 */
public class Hizb_model {
    // The quarter within its hizb: 1, 2, 3, then 0 for the last.
    public int index;
    public int page_number;
    public int aya_number;
    public String sura_name;
    public String hizb_name;
    // Set on the first quarter of each hizb only.
    public String hizb_number;
    // True for a juz header row.
    public boolean section;

    public Hizb_model() {
    }

    /**
     * A juz header row: its title and the page the juz starts on.
     */
    public Hizb_model(String hizb_name, int page_number) {
        this.hizb_name = hizb_name;
        this.page_number = page_number;
        this.section = true;
    }
}
