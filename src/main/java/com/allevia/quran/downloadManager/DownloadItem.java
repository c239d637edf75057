/*
 * A plain holder for one queued download: the source address, the target path, and the label
 * passed to the listeners.
 */
package com.allevia.quran.downloadManager;

/**
 * One file for DownloadManager: fetched from url, saved as dest, reported under surat.
 */
public class DownloadItem {
    public String url;
    public String dest;
    public String surat;

    public DownloadItem(String url, String dest, String surat) {
        this.url = url;
        this.dest = dest;
        this.surat = surat;
    }
}
