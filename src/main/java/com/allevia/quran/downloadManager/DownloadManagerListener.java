package com.allevia.quran.downloadManager;

/**
 * DownloadManager's callbacks, both called on the main thread.
 */
public interface DownloadManagerListener {
    /** progress is the current file's percent. */
    void onProgressUpdate(int progress, String surahName);

    /** isLast is true when the queue holds nothing more after this file. */
    void onDownloadFinish(boolean success, String surahName, boolean isLast);
}
