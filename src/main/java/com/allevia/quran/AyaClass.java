package com.allevia.quran;

/**
 * Data holder. All three fields are strings, SuraIndex included.
 */
public final class AyaClass {
    public String SuraIndex;
    public String SuraArabic;
    public String SuraEnglish;

    public AyaClass(String SuraIndex, String SuraArabic, String SuraEnglish) {
        this.SuraIndex = SuraIndex;
        this.SuraArabic = SuraArabic;
        this.SuraEnglish = SuraEnglish;
    }
}
