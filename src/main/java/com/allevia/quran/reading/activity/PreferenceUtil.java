/*
 * Wraps the default SharedPreferences. It reads the page theme and date adjustment, both 0 when
 * unset, and writes the bookmarked page.
 */
package com.allevia.quran.reading.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceUtil {

    /**
     * Each call returns a new editor, and its changes take effect only once applied or committed.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    public static int getPageThemePref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("com.allevia.quran.PREF_PAGE_THEME", 0);
    }

    public static int getdateAdjustment(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("com.allevia.quran.PREF_DATE_ADJUSTMENT", 0);
    }

    public static void setMarkPref(Context context, int Page_Number) {
        // Writes the PREF_MARK key that IndexTabs reads, with a default of 1, for its bookmark
        // row. apply() updates memory at once and writes to disk in the background.
        getEditor(context).putInt("com.allevia.quran.PREF_MARK", Page_Number).apply();
    }
}
