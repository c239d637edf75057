/*
 * Reads the app's Quran database read-only through raw SQL. getInstance keeps one manager per
 * database path. Each query method opens the file, walks the cursor, closes both and returns a
 * fresh list, so no connection is held between calls. getStrings serves every single-column query,
 * and getAyatList reads four columns into search entries.
 */
package com.allevia.quran.reading.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allevia.quran.reading.QuranSearch;
import com.allevia.quran.reading.activity.QuranReadingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads quran.db, the database the reading screen downloads into files/quran/database (schema in
 * assets/quran.sql). Every call opens the file, returns a new list and closes it.
 */
public final class DBManager {
    /**
     * Shared by all callers; getInstance replaces it when the computed path differs.
     */
    public static DBManager instance;
    public final String path;

    public DBManager(String path) {
        this.path = path;
    }

    /**
     * The manager of this app's database file; a new one when the files folder has changed.
     */
    public static DBManager getInstance(Context context) {
        String path = context.getFilesDir() + "/quran/database/" + QuranReadingActivity.DB_NAME;
        // Equal path strings reuse the cached manager, and any other path replaces it.
        if (instance == null || !instance.path.equals(path)) {
            instance = new DBManager(path);
        }
        return instance;
    }

    /**
     * The first column of every row the query gives, as text.
     */
    public final List<String> getStrings(String sql, String... args) {
        List<String> list = new ArrayList<>();
        // Opened read-only, so these queries never change the file; openDatabase throws when the
        // file is missing.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // The cursor closes at the end of this try, before the finally closes the database.
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // Only column 0 is read, whatever else the query selects; a query with no rows
                // gives an empty list.
                list.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * Sura names, sura 1 first.
     */
    public final List<String> getSuraList() {
        return getStrings("SELECT name FROM sura ORDER BY sura");
    }

    /**
     * Aya counts of the suras, sura 1 first.
     */
    public final List<Integer> getSuraAyatNums() {
        List<Integer> list = new ArrayList<>();
        for (String ayat : getStrings("SELECT ayat FROM sura ORDER BY sura")) {
            // Each count arrives as text through getStrings and is parsed here, e.g. "7" becomes
            // 7.
            list.add(Integer.valueOf(ayat));
        }
        return list;
    }

    /**
     * The tafsir book's text of each aya of the sura, aya 1 first.
     */
    public final List<String> getTafsirList(int sura, int tafsir) {
        // Both numbers are bound as strings, e.g. sura 2 and book 1 bind "2" and "1"; a pair with
        // no rows gives an empty list.
        return getStrings("SELECT text FROM tafsir WHERE sura = ? AND book = ? ORDER BY aya", String.valueOf(sura), String.valueOf(tafsir));
    }

    /**
     * The e3rab of each aya of the sura, aya 1 first.
     */
    public final List<String> getE3rabList(int sura) {
        return getStrings("SELECT text FROM e3rab WHERE sura = ? ORDER BY aya", String.valueOf(sura));
    }

    /**
     * Every aya in the database with its sura name and page, in Quran order.
     */
    public final List<QuranSearch> getAyatList() {
        List<QuranSearch> list = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // The inner join leaves out any aya whose sura has no row in sura, and ordering by sura
        // then aya gives reading order.
        try (Cursor cursor = db.rawQuery("SELECT aya.text, aya.aya, sura.name, aya.page FROM aya JOIN sura ON sura.sura = aya.sura ORDER BY aya.sura, aya.aya", null)) {
            while (cursor.moveToNext()) {
                QuranSearch search = new QuranSearch();
                search.aya = cursor.getString(0);
                search.ayaNum = cursor.getInt(1);
                search.sura = cursor.getString(2);
                search.page = cursor.getInt(3);
                list.add(search);
            }
        } finally {
            db.close();
        }
        return list;
    }
}
