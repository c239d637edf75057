/*
 * Holds a category id and a string-resource title, and matches search text against the localized
 * title with its accents removed.
 */
package com.allevia.quran.reading.db;

import android.content.Context;

import com.allevia.quran.reading.BaseSearch;

import java.text.Normalizer;

public final class Category implements BaseSearch {
    public int categoryId;
    public int title;

    @Override
    public final boolean isSame(Context context, String text) {
        // NFKD splits letters from their marks and \p{M} drops the marks, so "é" matches "e"; the
        // search text is used unchanged and case-sensitively.
        return Normalizer.normalize(context.getString(this.title), Normalizer.Form.NFKD).replaceAll("\\p{M}", "").contains(text);
    }

    @Override
    public final String toString() {
        return "Category{categoryId=" + this.categoryId + ", title='" + this.title + '\'' + ", imageRes=" + 0 + ", colorRes=" + 0 + '}';
    }
}
