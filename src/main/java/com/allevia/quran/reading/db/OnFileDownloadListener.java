package com.allevia.quran.reading.db;

/**
 * The screen a DownloadFileAsync reports to; DownloadFileAsync casts it to QuranReadingActivity.
 */
public interface OnFileDownloadListener {
}
