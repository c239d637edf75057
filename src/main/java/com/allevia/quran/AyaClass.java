package com.allevia.quran;

/**
 * Data holder. All three fields are strings, AyaIndex included.
 */
public final class AyaClass {
    public String AyaIndex;
    public String SuraArabic;
    public String SuraEnglish;

    public AyaClass(String AyaIndex, String SuraArabic, String SuraEnglish) {
        this.AyaIndex = AyaIndex;
        this.SuraArabic = SuraArabic;
        this.SuraEnglish = SuraEnglish;
    }
}
