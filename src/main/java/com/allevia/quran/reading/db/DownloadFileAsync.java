/*
 * Downloads a file over HTTP and extracts its zipped contents into a directory, while driving a
 * progress dialog on the listening activity. onPreExecute builds the dialog and stores its views
 * on the activity. doInBackground resolves redirects through getConnection and streams the body
 * into a file named "temp", sending percentages to onProgressUpdate. onPostExecute renames that
 * file, extracts it with DecompressFast and restarts the activity, or shows a failure dialog.
 * dbFile is set on the background thread and read in onPostExecute, and every UI step casts the
 * listener to QuranReadingActivity.
 */
package com.allevia.quran.reading.db;

import android.content.DialogInterface;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.allevia.basittajweed.R;
import com.allevia.quran.App;

import com.allevia.quran.reading.activity.QuranReadingActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class DownloadFileAsync extends AsyncTask<String, String, Boolean> {

    public final OnFileDownloadListener listener;
    public final String fileurl;
    public final String mParentDirPath;
    public final String fileName;
    /**
     * Set in doInBackground once the temp file is created; a true result is only returned after
     * that, so onPostExecute never reads it unset.
     */
    public File dbFile;

    public DownloadFileAsync(String downloadUrl, String mParentDirPath, String dirName, String message, OnFileDownloadListener listener) {
        super();
        this.listener = listener;
        this.fileurl = downloadUrl;
        // Downloads land in parent/dirName, and this path is also the prefix the renamed file must
        // keep.
        this.mParentDirPath = mParentDirPath + "/" + dirName;
        // The text after the last slash names the zip, so a URL ending in "/files/quran_db.zip"
        // gives "quran_db.zip"; a query string would stay part of it.
        this.fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
    }

    /**
     * Sends a GET and, on 301, 302, 303 or 307, reads the Location header and calls itself on that
     * URL. It returns the first connection whose status is none of those, and that connection has
     * already received its response.
     */
    public static HttpURLConnection getConnection(String downloadUrl) throws Exception {

        URL url = new URL(downloadUrl);

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");

        int status = connection.getResponseCode();

        boolean redirect = false;

        if (status != HttpURLConnection.HTTP_OK) {
            if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM
                    || status == HttpURLConnection.HTTP_SEE_OTHER || status == 307) {
                redirect = true;
            }
        }

        if (redirect) {
            // get redirect url from "location" header field
            String newUrl = connection.getHeaderField("Location");

            System.out.println("Redirect to URL : " + newUrl);

            connection = getConnection(newUrl);
        }

        return connection;
    }

    @Override
    public final Boolean doInBackground(String... f_url) {
        try {
            // url is the address of the last hop; connect() is ignored here because
            // getResponseCode already opened the connection.
            HttpURLConnection connection = getConnection(fileurl);
            URL url = connection.getURL();

            connection.connect();

            int responseCode = connection.getResponseCode();
            // Any status other than 200, including a redirect code this chain does not follow,
            // ends in the catch below as false.
            if (responseCode != HttpURLConnection.HTTP_OK) {

                throw new FileNotFoundException("No file to download. Server replied HTTP code: " + responseCode);
            }

            // This is -1 when the server sends no length, which turns progress reporting off
            // below.
            int fileLength = connection.getContentLength();


            // download the file
            InputStream input = new BufferedInputStream(url.openStream());
            File pathDir = new File(mParentDirPath);
            if (!pathDir.exists()) {
                pathDir.mkdirs();
            }
            // Bytes go to a fixed "temp" name and get the final name only after a full transfer,
            // so a partial file never carries it.
            dbFile = new File(pathDir, "temp");
            FileOutputStream output = new FileOutputStream(dbFile);
            try {
                byte[] data = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {


                    // allow canceling
                    if (isCancelled()) {
                        input.close();
                        // On cancel the result is null; AsyncTask then calls onCancelled instead
                        // of onPostExecute, so no extraction or failure dialog follows.
                        return null;
                    }

                    total += count;
                    // publishing the progress, when the length is known....
                    if (fileLength > 0) {
                        // total is a long, so total * 100 cannot overflow; 512000 of 1024000 bytes
                        // publishes "50".
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    }
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
            } finally {
                // closing streams, also on cancel or error
                output.close();
                input.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, from connecting to writing, becomes false and is reported by
            // onPostExecute.
            return false;
        }
        return true;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // A URL ending in quran_db.zip is labelled step 1 of 2 in the title, and any other URL
        // step 2.
        int step = fileurl.endsWith("quran_db.zip") ? 1 : 2;

        //showing the progress bar
        if (listener != null) {
            QuranReadingActivity readingActivity = (QuranReadingActivity) listener;
            AlertDialog.Builder builder = new AlertDialog.Builder(readingActivity);

            builder.setView(R.layout.progress_dialog);
            builder.setTitle(readingActivity.getString(R.string.downloading) + " " + step + "/2");
            builder.setMessage(readingActivity.getString(R.string.loading_db_message));
            builder.setCancelable(false);
            // The only button finishes the activity; setCancelable(false) keeps back presses and
            // outside taps from closing the dialog.
            builder.setPositiveButton(readingActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    readingActivity.finish();
                }
            });

            // The dialog and its views are attached only while the activity is not finishing, and
            // onProgressUpdate checks each view for null.
            if (!readingActivity.isFinishing()) {
                readingActivity.dialog = builder.create();
                readingActivity.dialog.show();
                readingActivity.textProgress = readingActivity.dialog.findViewById(R.id.tv_progress);
                readingActivity.textTotal = readingActivity.dialog.findViewById(R.id.tv_total);
                readingActivity.progressBar = readingActivity.dialog.findViewById(R.id.progress);
            }
        }
    }

    /**
     * Updating progress bar
     */
    @Override
    public final void onProgressUpdate(String... progress) {
        // setting progress percentage
        if (listener != null) {
            // Values arrive from doInBackground as decimal percentage strings.
            int percent = Integer.parseInt(progress[0]);
            QuranReadingActivity readingActivity = (QuranReadingActivity) listener;
            if (readingActivity.textProgress != null) {
                readingActivity.textProgress.setText(String.format(Locale.ENGLISH, "%d", percent) + "%");
            }
            if (readingActivity.textTotal != null) {
                readingActivity.textTotal.setText(readingActivity.getString(R.string.download_total, percent));
            }
            if (readingActivity.progressBar != null) {
                readingActivity.progressBar.setProgress(percent);
            }

        }
    }

    /**
     * After completing background task Dismiss the progress dialog
     *
     * @param result should be true if the db download was success else false.
     **/
    @Override
    public final void onPostExecute(Boolean result) {

        //dismiss the dialog after the file was downloaded and unzipped
        if (listener != null) {
            // true means the whole body was written to the temp file.
            if (result) {
                File unzipped = new File(mParentDirPath, fileName);
                // The temp file is renamed to the URL's file name in the same directory before it
                // is checked and extracted.
                dbFile.renameTo(unzipped);
                try {
                    String canonicalPath = unzipped.getCanonicalPath();
                    // A name whose canonical path does not begin with mParentDirPath is refused
                    // before extraction.
                    if (!canonicalPath.startsWith(mParentDirPath)) {
                        throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", canonicalPath));
                    }
                    // Extraction writes into the directory that holds the zip, and DecompressFast
                    // deletes the zip only when every entry succeeds.
                    if (!DecompressFast.decompress(mParentDirPath + "/" + fileName, mParentDirPath)) {
                        throw new Exception("Extraction failed");
                    }

                    QuranReadingActivity readingActivity = (QuranReadingActivity) listener;

                    if (readingActivity.dialog != null) {
                        readingActivity.dialog.dismiss();
                    }
                    // Finishing and then starting the same intent reloads the activity once
                    // extraction is done.
                    readingActivity.finish();
                    readingActivity.startActivity(readingActivity.getIntent());
                } catch (Exception e) {
                    // A refused or unreadable zip is reported like a failed download.
                    onPostExecute(false);
                }

            } else {
                QuranReadingActivity readingActivity = (QuranReadingActivity) listener;
                // Without a connection the only choice is closing; with one, the user can relaunch
                // the activity or exit.
                if (!App.isConnected(readingActivity)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(readingActivity);
                    builder.setTitle(readingActivity.getString(R.string.network_problem));
                    builder.setMessage(R.string.connect_restart);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            readingActivity.finish();
                        }
                    });
                    builder.setCancelable(false);
                    // Errors from show are ignored, so the cleanup below still runs.
                    try {
                        builder.show();
                    } catch (Exception e) {
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(readingActivity);
                    builder.setTitle(readingActivity.getString(R.string.download_failed));
                    builder.setMessage(R.string.download_error);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            readingActivity.finish();
                            readingActivity.startActivity(readingActivity.getIntent());
                        }
                    });
                    builder.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            readingActivity.finish();
                        }
                    });
                    builder.setCancelable(false);
                    try {
                        builder.show();
                    } catch (Exception e) {
                    }
                }
                // The progress dialog is dismissed and a snackbar repeats the error, unless the
                // activity is already finishing.
                if (!readingActivity.isFinishing()) {
                    if (readingActivity.dialog != null) {
                        readingActivity.dialog.dismiss();
                    }
                    Snackbar.make(readingActivity.mContentView, R.string.download_error, Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Extracts a zip entry by entry into a directory and refuses any entry that would land outside
     * it.
     */
    public static final class DecompressFast {
        /**
         * False when an entry is refused or any entry fails to extract.
         */
        public static boolean decompress(String zipFile, String location) {

            // The trailing slash makes the prefix check strict: with location "/d/quran", the
            // entry "../quran2/x" resolves to "/d/quran2/x", which does not start with
            // "/d/quran/". The constructor also creates the directory.
            DecompressFastState state = new DecompressFastState(zipFile, location + "/");

            try (FileInputStream fin = new FileInputStream(zipFile);
                 ZipInputStream zin = new ZipInputStream(fin)) {
                ZipEntry ze;
                while ((ze = zin.getNextEntry()) != null) {

                    // Canonicalizing the file path
                    File newFile = new File(state._location, ze.getName());
                    String destinationPath = newFile.getCanonicalPath();
                    if (!destinationPath.startsWith(state._location)) {
                        // A refused entry stops extraction with false, and entries already written
                        // stay on disk.
                        throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", destinationPath));
                    }

                    if (ze.isDirectory()) {
                        // Directory entries only create folders; file entries are written to the
                        // same path that passed the check.
                        state._dirChecker(ze.getName());
                    } else {
                        try (FileOutputStream fout = new FileOutputStream(state._location + ze.getName());
                             BufferedOutputStream bufout = new BufferedOutputStream(fout)) {
                            byte[] buffer = new byte[1024];
                            int read;

                            while ((read = zin.read(buffer)) != -1) {
                                bufout.write(buffer, 0, read);
                            }

                            bufout.close();
                            // closeEntry ends this entry before getNextEntry reads the next
                            // header.
                            zin.closeEntry();
                            fout.close();
                        }
                    }

                }
                zin.close();
                // The zip is deleted only after every entry has been extracted, and any failure
                // leaves it in place.
                new File(state._zipFile).delete();
            } catch (Exception e) {
                // Any I/O error or refused entry gives false, which onPostExecute reports like a
                // failed download.
                return false;
            }
            return true;
        }

    }
}
