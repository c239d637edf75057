/*
 * A single background worker that empties a queue of DownloadItems one at a time. Callers add
 * items to downloadQueue, then call startDownloading. The thread ends by itself when it finds the
 * queue empty. Each file is streamed into temp.mp3 in its target folder and renamed only when
 * complete, so a target path never holds a partial file. Progress and completion are posted
 * through a main-looper Handler, so listeners run on the UI thread. stopDownloading clears the
 * queue and interrupts the worker. A stopped file gets no finish callback.
 */
package com.allevia.quran.downloadManager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Downloads the queued items one after another on a background thread. Each file is written to
 * temp.mp3 beside its destination and renamed to it when complete. Listeners hear of progress and
 * of each finished file on the main thread.
 */
public class DownloadManager {
    public static DownloadManager manager;
    /**
     * Listeners are copied before each notification, so one can remove itself from inside a
     * callback.
     */
    public final ArrayList<DownloadManagerListener> listeners = new ArrayList<>();
    public final ConcurrentLinkedQueue<DownloadItem> downloadQueue = new ConcurrentLinkedQueue<>();
    /**
     * volatile because the worker thread writes it and other threads read it.
     */
    public volatile boolean running = false;
    public Thread thread;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final void startDownloading() {
        running = true;
        // Each call starts a new thread and overwrites thread, so it should be called only while
        // no worker is running.
        thread = new Thread(this::downloadAll);
        thread.start();
    }

    /**
     * Empties the queue and stops the current file; its temp file is removed.
     */
    public final void stopDownloading() {
        running = false;
        // Clears before interrupting, so the worker finds nothing more to take even if it gets
        // past the interrupt check.
        downloadQueue.clear();
        if (thread != null) {
            thread.interrupt();
        }
    }

    public final void downloadAll() {
        Thread current = Thread.currentThread();
        while (!current.isInterrupted()) {
            DownloadItem item = downloadQueue.poll();
            if (item == null) {
                // An empty queue ends the worker and marks it idle; later items need another
                // startDownloading.
                running = false;
                return;
            }
            boolean success = download(item, current);
            // After a stop, the finished-file callback is skipped.
            if (current.isInterrupted()) {
                return;
            }
            // isLast reflects the queue at this moment; items added afterwards still run, but this
            // listener call has already reported the file as last.
            boolean isLast = downloadQueue.isEmpty();
            handler.post(() -> {
                for (DownloadManagerListener listener : new ArrayList<>(listeners)) {
                    listener.onDownloadFinish(success, item.surat, isLast);
                }
            });
        }
    }

    /**
     * Fetches one item into temp.mp3 and renames it to dest. False on any failure or stop.
     */
    public final boolean download(DownloadItem item, Thread current) {
        File dest = new File(item.dest);
        // The temp file sits beside the target so the rename stays in the same folder. Because the
        // name is fixed, two downloads into one folder at once would share it.
        File temp = new File(dest.getParentFile(), "temp.mp3");
        try {
            URLConnection connection = new URL(item.url).openConnection();
            // -1 when the server gives no length; progress then stays 0.
            int length = connection.getContentLength();
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(temp)) {
                byte[] data = new byte[1024];
                long total = 0;
                int shown = -1;
                int count;
                while ((count = input.read(data)) != -1) {
                    // Checked once per 1 KB chunk; a stop leaves the loop, and the file is neither
                    // renamed nor kept.
                    if (current.isInterrupted()) {
                        break;
                    }
                    output.write(data, 0, count);
                    total += count;
                    // For example, a 2000-byte file after 1024 bytes gives 1024*100/2000 = 51
                    // percent. The long arithmetic avoids int overflow on large files.
                    int progress = length > 0 ? (int) (total * 100 / length) : 0;
                    // Only changes of the percent reach the main thread.
                    if (progress != shown) {
                        shown = progress;
                        handler.post(() -> {
                            for (DownloadManagerListener listener : new ArrayList<>(listeners)) {
                                listener.onProgressUpdate(progress, item.surat);
                            }
                        });
                    }
                }
            }
            // A rename that fails also counts as a failure.
            if (!current.isInterrupted() && temp.renameTo(dest)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every path except success, so a partial temp.mp3 is never left behind.
        temp.delete();
        return false;
    }
}
