/*
 * Lists the recitation files of one reciter and lets the user play, download or delete each one,
 * or queue every missing file at once. onCreate reads the reciter from the intent extras and finds
 * its sura list in an asset file. LoadAya then rebuilds the rows, and the adapter's listener
 * routes per-row download and delete requests. A single download runs in the inner
 * DownloadFileAsync, which writes a temp file and renames it on success. Bulk downloads go through
 * the shared DownloadManager, which calls back into onProgressUpdate and onDownloadFinish.
 * ISDonwloading guards both paths, and downloading_type plus position record what to resume once
 * the permission flow reaches switch_to_required_service.
 */
package com.allevia.quran;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.allevia.basittajweed.R;
import com.allevia.quran.downloadManager.DownloadItem;
import com.allevia.quran.downloadManager.DownloadManager;
import com.allevia.quran.downloadManager.DownloadManagerListener;
import com.allevia.quran.lestining.b_q_online;
import com.allevia.quran.util.StringCodec;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.drakeet.support.toast.ToastCompat;

/**
 * Implements DownloadManagerListener so the shared DownloadManager can report progress and
 * per-file completion while a bulk download runs.
 */
public class QuranSuraActivity extends AppCompatActivity implements DownloadManagerListener {
    /**
     * These static fields hold their values across instances of this screen. Each onCreate
     * overwrites them, and LoadAya replaces listrecitesAya.
     */
    public static ArrayList<AuthorClass> listrecitesAya = new ArrayList<>();
    public static String RecitesName = "";
    public static String RecitesServer = "";
    public static String Web_link = "";
    public static String ImgUrl = "";
    public static String current_surah = "";
    /**
     * Set by DownloadFileAsync.onPreExecute and download_all. Cleared by onPostExecute, both
     * cancel buttons and the last onDownloadFinish. While it is true, new downloads are refused
     * with a toast, and row clicks do nothing.
     */
    public boolean ISDonwloading = false;
    public String Error_message;
    public String Suralist;
    public String RecitesAYA = "";
    public int position_index_online;
    public int position_top_online;
    public DownloadManager downloadManager;
    public DownloadFileAsync downloadTask;
    public ArrayList<HashMap<String, String>> list;
    public ListView listView;
    /**
     * Records which action to resume after the permission flow: 0 downloads one entry, 1 downloads
     * all missing entries, 2 plays the entry at position. switch_to_required_service reads it.
     */
    public int downloading_type = 0;
    public TextView total_progress;
    public TextView download_qary, download_surat;
    public TextView download_all_current_surat;
    public ImageView Qaryimage;
    public LinearLayout Layoutdownload, Layoutdownload_all;
    public SharedPreferences sharedPreferences;
    public ProgressBar progressBar_download, progressBar_download_all;
    public TextView Qaryname;
    public TextView txt_progress_download;
    public Button btn_cancel_download;
    public Button btn_cancel_download_all;
    public Button btn_download_all;
    public String SDPath;
    /**
     * Becomes false after the user taps "try again" on the denial dialog. From then on, a missing
     * permission that gets no rationale is treated as permanently denied.
     */
    public Boolean first_time_request_permission = true;
    public Boolean user_denied_permantely = false;
    public ArrayList<String> permissionsList;
    /**
     * Index into listrecitesAya of the row last clicked or passed to Permissions_checker.
     * switch_to_required_service and play use it.
     */
    public int position = 0;
    /**
     * addPermission adds one for each permission already granted. Permissions_checker treats 3 as
     * "all three checked permissions granted" and resets it to 0 on its other branches.
     */
    public int user_granted = 0;
    public MyInterface listener;

    @Override
    @SuppressWarnings("deprecation")

    public final void onCreate(Bundle savedInstanceState) {
        try {
            // API 26 alone gets an unspecified orientation, and every other version is locked to
            // portrait. Any exception from setRequestedOrientation is swallowed so the screen
            // still opens.
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
                setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                );
            }else{
                setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                );
            }
        }catch(Exception ignore){

        }
        // The orientation request runs before super.onCreate and before the layout is inflated.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quran_sura);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        listView = findViewById(R.id.lvVideo);
        list = new ArrayList<>();

        btn_cancel_download = findViewById(R.id.btn_cancel_download);
        btn_cancel_download_all = findViewById(R.id.btn_cancel_download_all);
        btn_download_all = findViewById(R.id.btn_download_all);
        download_surat = findViewById(R.id.download_surat);
        download_all_current_surat = findViewById(R.id.download_all_current_surat);
        download_qary = findViewById(R.id.download_qary);
        txt_progress_download = findViewById(R.id.txt_progress_download);
        total_progress = findViewById(R.id.total_progress);
        Layoutdownload = findViewById(R.id.Layoutdownload);
        Layoutdownload_all = findViewById(R.id.Layoutdownload_all);
        progressBar_download = findViewById(R.id.progressBar_download);
        progressBar_download_all = findViewById(R.id.progressBar_download_all);
        Layoutdownload.setVisibility(View.GONE);
        Layoutdownload_all.setVisibility(View.GONE);
        Qaryimage = findViewById(R.id.quran_recites);
        Qaryname = findViewById(R.id.txtRecitesName);
        // Cancelling a single download stops the AsyncTask and removes the partial temp.mp3
        // directly under SDPath, the same path DownloadFileAsync writes to. It then hides the
        // panel and clears the flag so another download can start.
        btn_cancel_download.setOnClickListener(v -> {
            if (downloadTask != null) {
                this.downloadTask.cancel(true);
                this.downloadTask = null;
            }
            File file_temp = new File(SDPath + "temp" + ".mp3");
            if (file_temp.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file_temp.delete();
            }
            Layoutdownload.setVisibility(View.GONE);
            ISDonwloading = false;
        });
        // Stops the shared manager and unregisters this listener. The reference is dropped so the
        // next download_all registers again exactly once. The temp.mp3 deleted here is the one
        // inside the reciter's folder.
        btn_cancel_download_all.setOnClickListener(v -> {
            if (downloadManager != null) {
                this.downloadManager.stopDownloading();
                this.downloadManager.listeners.remove(this);
                downloadManager = null;
            }
            if (Layoutdownload_all != null)
                Layoutdownload_all.setVisibility(View.GONE);
            ISDonwloading = false;
            File file_temp = new File(SDPath + RecitesServer + "/" + "temp" + ".mp3");
            if (file_temp.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file_temp.delete();
            }
            Layoutdownload.setVisibility(View.GONE);
            ISDonwloading = false;
        });
        // downloading_type 1 makes a later permission grant resume with download_all. Runtime
        // storage permissions are only checked on API 23 to 29. From API 30 on,
        // getQuranBaseDirectory returns app-specific external storage, which needs no permission.
        btn_download_all.setOnClickListener(v -> {
            if (!ISDonwloading) {
                downloading_type = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (!checkIfAlreadyhavePermission()) {
                        Permissions_checker(position);
                    } else {
                        download_all();
                    }
                } else {
                    download_all();
                }

            } else {
                showAToast(getString(R.string.downloading_is_ongoing));
            }
        });
        // SDPath must be set before the listeners below run, because every file path is built as
        // SDPath + RecitesServer + "/" + name + ".mp3".
        SDPath = getQuranBaseDirectory(this);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry these extras. If getExtras() returned null, this line
        // would throw.
        RecitesName = extras.getString("RecitesName");
        RecitesServer = extras.getString("RecitesServer");
        Web_link = extras.getString("Web_link");
        // From here on, the saved and logged Web_link is the value returned by StringCodec.coco,
        // not the raw extra.
        Web_link = StringCodec.coco(Web_link);
        ImgUrl = extras.getString("ImgUrl");
        FirebaseCrashlytics.getInstance().log(" Quran_Sura_activity RecitesServer "+RecitesServer);
        FirebaseCrashlytics.getInstance().log(" Quran_Sura_activity RecitesName "+RecitesName);
        FirebaseCrashlytics.getInstance().log(" Quran_Sura_activity Web_link "+Web_link);


        savePreferences("RecitesName", RecitesName);
        savePreferences("Web_link", Web_link);


        Tools.displayImageRound(this, Qaryimage, ImgUrl);
        Qaryname.setText(RecitesName);
        BufferedReader reader;
        boolean check = false;
        // This local shadows the field of the same name. The field is only assigned after the
        // asset scan.
        String Suralist = "";
        AssetManager assetManager = getAssets();
        try {
            // Reads the whole asset into memory, using available() as its size, and scans lines
            // shaped like "X#Y". The first line whose X equals RecitesServer makes Y the sura
            // list. If no line matches, Suralist stays empty.
            InputStream open = assetManager.open("qlist/slist.txt");
            int size = open.available();
            byte[] buffer = new byte[size];
            open.read(buffer);
            open.close();
            String readFile = new String(buffer).replace("/\n.*$/", "");
            reader = new BufferedReader(new StringReader(readFile));
            while (true) {
                String line = reader.readLine();
                // check is tested after the next line has been read, so the loop ends one
                // iteration after the match.
                if (line == null||check) {
                    break;
                }
                String[] fields = line.split("#");
                if (fields[0].equals(RecitesServer)) {
                    Suralist = fields[1];
                    check=true;
                }

            }

        } catch (IOException e) {
            // An IOException leaves Suralist empty, and the screen still loads with whatever
            // LnaguageClass builds from it.
            e.printStackTrace();
        }
        this.Suralist = Suralist;
        savePreferences("Suralist", Suralist);

        //Check Internet Access
        if (!App.isConnected(this)) {
            //show error message
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
            alert.setMessage(getString(R.string.should_connect_to_internet));
            alert.setTitle(getString(R.string.network_problem));
            alert.setCancelable(true);
            alert.setPositiveButton("OK", (dialog, which) -> {
            });
            alert.create().show();
        }
        // The list loads whether or not the device is online. The dialog above only warns.
        LoadAya();
        // The adapter calls this with a row index and an action: 2 deletes the local file and 1
        // downloads. Delete saves the scroll offset, reloads the rows and restores the offset so
        // the list does not jump. Downloads need connectivity. Unless "continue_without_wifi" is
        // set, a disabled Wi-Fi radio brings up a confirmation dialog first.
        listener = (position, action) -> {
            if(action == 2){
                //delete action
                save_current_list_position();
                File aya_file = new File(SDPath + RecitesServer + "/" + listrecitesAya.get(position).ServerName + ".mp3");
                if (aya_file.exists() && aya_file.delete()) {
                    LoadAya();
                    load_list_view_position();
                    showAToast(getString(R.string.deleted));
                } else {
                    showAToast(getString(R.string.delete_failed));
                }
                return;
            }
            //download action
            if(!App.isConnected(QuranSuraActivity.this)){
                //check internet
                showAToast(getString(R.string.check_internet_connection));
                return;
            }
            // When the preference is unset but Wi-Fi is on, none of these branches returns.
            // Control falls through to the download block at the end of the listener.
            if(!sharedPreferences.getBoolean("continue_without_wifi",false)){
                //user doesn't want to download without wifi

                if (!((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).isWifiEnabled()) {
                    Context context = QuranSuraActivity.this;
                    Objects.requireNonNull(context);

                    AlertDialog.Builder alert = new AlertDialog.Builder(QuranSuraActivity.this);
                    alert.setTitle(context.getString(R.string.caution));
                    alert.setMessage(context.getString(R.string.wifi_caution_msg));
                    // OK downloads this one file without changing the preference, so the Wi-Fi
                    // warning appears again next time.
                    alert.setPositiveButton(context.getString(R.string.Ok), (dialog, id) -> {
                        if(action == 1){
                            //continue download
                            if (!ISDonwloading) {
                                downloading_type = 0;
                                current_surah = listrecitesAya.get(position).RealName;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                    if (!checkIfAlreadyhavePermission()) {
                                        Permissions_checker(position);
                                    } else {
                                        startDownload(listrecitesAya.get(position).ImgUrl, listrecitesAya.get(position).ServerName);
                                    }
                                } else {
                                    startDownload(listrecitesAya.get(position).ImgUrl, listrecitesAya.get(position).ServerName);
                                }
                            } else {
                                showAToast(getString(R.string.downloading_is_ongoing));
                            }

                        }
                    });
                    // This button stores continue_without_wifi, so later downloads skip the
                    // dialog, and then starts the download.
                    alert.setNegativeButton(context.getString(R.string.online_caution_continue_dont_ask), (dialog, id) -> {
                        sharedPreferences.edit().putBoolean("continue_without_wifi",true).apply();
                        if(action == 1){
                            //continue download
                            if (!ISDonwloading) {
                                downloading_type = 0;
                                current_surah = listrecitesAya.get(position).RealName;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                    if (!checkIfAlreadyhavePermission()) {
                                        Permissions_checker(position);
                                    } else {
                                        startDownload(listrecitesAya.get(position).ImgUrl, listrecitesAya.get(position).ServerName);
                                    }
                                } else {
                                    startDownload(listrecitesAya.get(position).ImgUrl, listrecitesAya.get(position).ServerName);
                                }
                            } else {
                                showAToast(getString(R.string.downloading_is_ongoing));
                            }
                            return;
                        }
                        if(action == 2){
                            //delete action
                            save_current_list_position();
                            File aya_file = new File(SDPath + RecitesServer + "/" + listrecitesAya.get(position).ServerName + ".mp3");
                            if (aya_file.exists() && aya_file.delete()) {
                                LoadAya();
                                load_list_view_position();
                                showAToast(getString(R.string.deleted));
                            } else {
                                showAToast(getString(R.string.delete_failed));
                            }
                        }

                    });
                    // The neutral button only closes the dialog, and nothing is downloaded.
                    alert.setNeutralButton(context.getString(R.string.back_to_main_menue), (dialog, id) -> dialog.dismiss());
                    alert.create().show();
                    // Returning here defers the download until the user picks a dialog button.
                    return;
                }
            } else {
                //user accepted downloading without wifi
                if (!ISDonwloading) {
                    downloading_type = 0;
                    current_surah = listrecitesAya.get(position).RealName;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        if (!checkIfAlreadyhavePermission()) {
                            Permissions_checker(position);
                        } else {
                            startDownload(listrecitesAya.get(position).ImgUrl, listrecitesAya.get(position).ServerName);
                        }
                    } else {
                        startDownload(listrecitesAya.get(position).ImgUrl, listrecitesAya.get(position).ServerName);
                    }
                } else {
                    showAToast(getString(R.string.downloading_is_ongoing));
                }
                return;
            }
            //continue download
            if (!ISDonwloading) {
                downloading_type = 0;
                current_surah = listrecitesAya.get(position).RealName;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (!canWriteSdcardAfterPermissions()){
                        if (!checkIfAlreadyhavePermission()) {
                            Permissions_checker(position);
                        } else {
                            startDownload(listrecitesAya.get(position).ImgUrl, listrecitesAya.get(position).ServerName);
                        }
                        } else {
                        startDownload(listrecitesAya.get(position).ImgUrl, listrecitesAya.get(position).ServerName);
                    }
                } else {
                    startDownload(listrecitesAya.get(position).ImgUrl, listrecitesAya.get(position).ServerName);
                }
            } else {
                showAToast(getString(R.string.downloading_is_ongoing));
            }


        };
        // LoadAya ran before listener was assigned, so its adapter holds a null listener. This
        // adapter is bound to the real one.
        ListViewAdapterQuranSura adapter = new ListViewAdapterQuranSura(this, list, listener);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        // Restores the scroll offset saved by an earlier visit or action.
        load_list_view_position();
        // Sets downloading_type 2 so a permission grant resumes with play. Entries whose ImgUrl
        // starts with "http:" are played online after a connectivity check, with no storage
        // permission. All other entries go through the storage-permission check on API 23 to 29
        // before play.
        listView.setOnItemClickListener((parent, view, itemPosition, id) -> {
            position = itemPosition;
            AuthorClass entry = listrecitesAya.get(itemPosition);
            if (!ISDonwloading) {
                downloading_type = 2;
                if(entry.ImgUrl.startsWith("http:")){
                    //online play
                //Check Internet Access
                    if (!App.isConnected(QuranSuraActivity.this)) {
                        //show error message
                        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(QuranSuraActivity.this);
                        alert.setMessage(getString(R.string.should_connect_to_internet));
                        alert.setTitle(getString(R.string.network_problem));
                        alert.setCancelable(true);
                        alert.setPositiveButton("OK", (dialog, which) -> {
                        });
                        alert.create().show();
                    } else {
                        //Play the Quran
                        play();
                    }
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (!checkIfAlreadyhavePermission()) {
                        Permissions_checker(position);
                    } else {
                        play();
                    }
                } else {
                    play();
                }
            }
        });
    }

    /**
     * Restores the first visible row and its pixel offset from preferences. If no offset is
     * stored, the default is the current first child's top minus the list's top padding, or 0 when
     * the list has no children. Any exception is ignored, so a failed restore leaves the list
     * where it is.
     */
    public final void load_list_view_position() {
        try {
            View view = listView.getChildAt(0);
            position_index_online = sharedPreferences.getInt("position_index_online", 0);
            position_top_online = sharedPreferences.getInt("position_top_online", (view == null) ? 0 : ((view).getTop() - listView.getPaddingTop()));
            listView.setSelectionFromTop(position_index_online, position_top_online);
        } catch (Exception e) {
            //nothing;
        }
    }

    /**
     * Rebuilds listrecitesAya through LnaguageClass and turns each entry into a row map. "First"
     * is EnglishName, "Second" is RealName, and "isDownloaded" is the string "true" or "false".
     * The download-all button shows if at least one entry is not downloaded. For example, flags
     * true, false, true make it visible, while all true keep it hidden.
     */
    public final void LoadAya() {
        listrecitesAya.clear();
        listrecitesAya = new LnaguageClass().buildSuraList(this, RecitesServer, Suralist, SDPath, Web_link);
        savePreferences("SDPath", SDPath);
        list.clear();
        btn_download_all.setVisibility(View.GONE);
        for (int i = 0; i < listrecitesAya.size(); i++) {

            HashMap<String, String> map = new HashMap<>();
            boolean isDownloaded = listrecitesAya.get(i).isDownloaded;
            if (!isDownloaded) btn_download_all.setVisibility(View.VISIBLE);
            map.put("First", listrecitesAya.get(i).EnglishName);
            map.put("Second", listrecitesAya.get(i).RealName);
            map.put("isDownloaded", Boolean.toString(isDownloaded));
            list.add(map);
        }
        // A new adapter is created on each reload, so the rows always reflect the new list
        // contents.
        ListViewAdapterQuranSura adapter = new ListViewAdapterQuranSura(this, list,listener);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * True only when write storage, read storage and vibrate are all granted. Callers use this to
     * skip Permissions_checker.
     */
    public final boolean checkIfAlreadyhavePermission() {
        int writeResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int vibrateResult = ContextCompat.checkSelfPermission(this, Manifest.permission.VIBRATE);
        return ((writeResult == PackageManager.PERMISSION_GRANTED) && (readResult == PackageManager.PERMISSION_GRANTED) && (vibrateResult == PackageManager.PERMISSION_GRANTED));
    }

    /**
     * Collects missing permissions through addPermission, then takes one of four paths. After a
     * retry with no rationale available, it shows a snackbar linking to app settings. With a grant
     * count of 3, it runs the pending action. With missing permissions, it requests them with code
     * 124, optionally after a dialog. With nothing missing, it runs the action.
     */
    public final void Permissions_checker(int position) {
        this.position = position;

        permissionsList = new ArrayList<>();
        List<String> permissionsNeeded = new ArrayList<>();

        if (!addPermission(permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("Write_storage");
            if (!first_time_request_permission) user_denied_permantely = true;
        }
        if (!addPermission(permissionsList, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("Read_storage");
            if (!first_time_request_permission) user_denied_permantely = true;
        }
        if (!addPermission(permissionsList, android.Manifest.permission.VIBRATE)) {
            permissionsNeeded.add("Vibrate");
            if (!first_time_request_permission) user_denied_permantely = true;
        }

        // The flag is reset at once, so each later call judges the denial again.
        if (user_denied_permantely) {
            user_granted = 0;
            user_denied_permantely = false;
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), getString(R.string.permission_important), Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.settings, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Open app settings if permissions was denied permenantaly
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.overlay_dark_60));
            snackbar.setActionTextColor(ContextCompat.getColor(this, android.R.color.white));
            snackbar.show();
        } else if (user_granted == 3) {
            switch_to_required_service();
        } else {
            user_granted = 0;
            // An empty permissionsList means every checked permission is already granted, so the
            // pending action runs directly.
            if (permissionsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = getString(R.string.Allow_sound_files) + " " + permissionsNeeded.get(0);

                    for (int i = 1; i < permissionsNeeded.size(); i++)
                        message = getString(R.string.WelcomeMsg) + "\n" + getString(R.string.Allow_sound_files);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setTitle(
                            getString(R.string.permission_important)
                    );
                    builder.setMessage(message);
                    // The system request only starts when OK is tapped. Its result comes back to
                    // onRequestPermissionsResult under request code 124.
                    builder.setPositiveButton("OK", (dialog, which) -> ActivityCompat.requestPermissions(QuranSuraActivity.this, permissionsList.toArray(new String[permissionsList.size()]),
                            124));
                    AlertDialog alert = builder.create();
                    alert.show();

                    // getButton only returns the button after show() has built the dialog, so the
                    // centring must come after alert.show().
                    Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                    positiveButtonLL.gravity = Gravity.CENTER;
                    positiveButton.setLayoutParams(positiveButtonLL);

                    return;
                }
                ActivityCompat.requestPermissions(QuranSuraActivity.this, permissionsList.toArray(new String[permissionsList.size()]),
                        124);
            } else {

                switch_to_required_service();
            }
        }

    }

    /**
     * Adds a missing permission to the list. It returns false only when the permission is missing
     * and the system offers no rationale, which happens on the first request and after a permanent
     * denial. A granted permission returns true and increments user_granted.
     */
    public final boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        } else {
            user_granted++;
        }
        return true;
    }

    /**
     * Checks that the base directory exists (creating it with a .nomedia file if needed)
     * and that a file can be created in it.
     */

    public final boolean canWriteSdcardAfterPermissions() {

        // Short-circuits in order: a null directory fails. Otherwise the directory must exist or
        // be created, and then it must accept a new file.
        String directory = getQuranBaseDirectory(this);

        return (null != directory && (new File(directory).exists()
                || createDirectoryAndNoMediaFile(directory)) && canWriteToDirectory(directory));
    }

    /**
     * Probes writability by creating a file named with the current milliseconds and deleting it at
     * once. It returns false if that name already exists or if creation throws.
     */
    private boolean canWriteToDirectory(String directory) {
        try {
            File test = new File(directory, System.currentTimeMillis() + "");
            if (test.createNewFile()) {
                test.delete();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An existing directory only gets its .nomedia file. Otherwise the whole path is created
     * first, and the result is true only if both steps succeed.
     */
    private boolean createDirectoryAndNoMediaFile(String baseDirectory) {
        File dir = new File(baseDirectory);
        //check if exists first to avoid accidental overwrite
        if (dir.exists() && dir.isDirectory()) {
            return writeNoMediaFile(baseDirectory);
        } else {
            return dir.mkdirs() && writeNoMediaFile(baseDirectory);
        }
    }


    /**
     * The .nomedia marker tells the Android media scanner to skip the folder. It returns true if
     * the marker already exists and false when creation throws.
     */
    public final boolean writeNoMediaFile(String baseFilesDir) {
        File f = new File(baseFilesDir + "/.nomedia");
        if (f.exists()) {
            return true;
        }
        try {
            return f.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Every non-null result ends with a slash, so callers append the reciter folder and file names
     * directly. From API 30 the base is the app-specific external files directory plus
     * "quran_online/". Earlier versions read "appLocation" from per-installation preferences,
     * defaulting to the external storage root, and append a fixed subfolder.
     */
    public final String getQuranBaseDirectory(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                return context.getExternalFilesDir(null).toString() + "/quran_online/";
            }catch(Exception e){
                // This first call's result is unused. The path is built from the second call on
                // the application context.
                getApplicationContext().getExternalFilesDir("");
                return getApplicationContext().getExternalFilesDir("") + "/quran_online/" ;
            }
        }else {
            SharedPreferences prefs = getSharedPreferences(
                    "com.quran.labs.androidquran.per_installation",
                    Context.MODE_PRIVATE
            );
            String location = prefs.getString(
                    "appLocation", Environment.getExternalStorageDirectory().getAbsolutePath()
            );

            // Without mounted storage, null is returned when the location is missing, equals the
            // external root, or lies under the app package while the app's external files
            // directory is null. Callers then see a null base.
            if ((!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    && ((location == null) || location.equals(
                            Environment.getExternalStorageDirectory().getAbsolutePath())
                            || (location.contains("com.allevia.basittajweed")
                                    && context.getExternalFilesDir(null) == null))
            ) {
                location = null;
            }

        if (null != location) {
            // Adds a separator only when one is missing. For example, "/storage/emulated/0"
            // becomes "/storage/emulated/0/" before the subfolder is appended.
            location = location.endsWith(File.separator)?location: location + File.separator;
            location = location + "Muslim_Pro/quran_online/";
        }

            return location;
        }
    }


    /**
     * Resumes the action recorded in downloading_type once permissions are settled. Both download
     * cases check first that the base directory can be written, and tell the user to restart if it
     * cannot. Play skips that check, and any other value does nothing.
     */
    public final void switch_to_required_service() {
        switch (downloading_type) {
            case 0://one ayah
                if (!canWriteSdcardAfterPermissions()) {
                    showAToast(getString(R.string.storage_permission_please_restart));
                } else {
                    startDownload(listrecitesAya.get(position).ImgUrl, listrecitesAya.get(position).ServerName);
                }
                break;
            case 1://all ayahs
                if (!canWriteSdcardAfterPermissions()) {
                    showAToast(getString(R.string.storage_permission_please_restart));
                } else {
                    download_all();
                }
                break;

            case 2://Play ayah
                play();
                break;
        }
    }

    /**
     * Finds the first entry whose RealName matches the selected one, stores that index as text in
     * RecitesAYA, and opens b_q_online for a result. The break means at most one screen starts.
     * The "RecitesAYA" extra carries the int position itself.
     */
    public final void play() {
        for (int i = 0; i < listrecitesAya.size(); i++) {
            AuthorClass selected = listrecitesAya.get(position);
            if (!listrecitesAya.get(i).RealName.equals(selected.RealName)) {
                continue;
            }
            RecitesAYA = String.valueOf(i);
            Intent myIntent = new Intent(this, b_q_online.class);
            myIntent.putExtra("RecitesName", RecitesName);
            myIntent.putExtra("SDPath", SDPath);
            myIntent.putExtra("RecitesServer", RecitesServer);
            myIntent.putExtra("Suralist", Suralist);
            myIntent.putExtra("RecitesAYA", position);
            myIntent.putExtra("Web_link", Web_link);
            startActivityForResult(myIntent, 1);
            break;
        }
    }

    /**
     * apply writes asynchronously, so a caller does not wait for the disk.
     */
    public final void savePreferences(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }


    /**
     * RecitesAYA must be set before execute. doInBackground builds the target path from it, and
     * onPostExecute renames the temp file to that name. The String[] is passed directly as the
     * varargs array, which lets doInBackground cast it back to String[].
     */
    public final void startDownload(String url, String fileName) {
        RecitesAYA = fileName;
        downloadTask = new DownloadFileAsync();
        downloadTask.execute(new String[]{url});
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 2 from the player screen closes this screen as well.
        if (resultCode == 2) {
            finish();
        }
    }

    /**
     * Saves the scroll offset, then brings an existing MainActivity in this task to the front
     * rather than stacking a new one, and closes this screen.
     */
    @Override
    public final void onBackPressed() {
        save_current_list_position();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    /**
     * Stops both download paths and unregisters from the static DownloadManager, so no callbacks
     * reach a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        if (downloadTask != null) {
            this.downloadTask.cancel(true);
            this.downloadTask = null;
        }
        if (downloadManager != null) {
            this.downloadManager.stopDownloading();
            this.downloadManager.listeners.remove(this);
            this.downloadManager = null;
        }
        super.onDestroy();
    }

    /**
     * Stores the first visible row and its top offset minus padding, or 0 when no child is shown.
     * commit writes synchronously, so the values are saved before the list is rebuilt or the
     * screen closes.
     */
    public final void save_current_list_position() {
        position_index_online = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        position_top_online = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("position_index_online", position_index_online);
        editor.commit();
        SharedPreferences.Editor editortop = sharedPreferences.edit();
        editortop.putInt("position_top_online", position_top_online);
        editortop.commit();
    }

    /**
     * Permissions missing from this request were already granted, so each entry starts as granted
     * and the results overwrite it. For example, if only write storage was requested and granted,
     * all three read as granted and the pending action runs.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 124: {
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.VIBRATE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
                    // All Permissions Granted
                    switch_to_required_service();

                } else {
                    // Permission Denied
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.permission_denied);
                    String rejected_message = getString(R.string.rejected_permissions);
                    builder.setMessage(rejected_message);
                    builder.setNeutralButton(R.string.try_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // The retry marks the request as no longer the first. If the system
                            // now gives no rationale, Permissions_checker shows the settings
                            // snackbar instead of asking again.
                            first_time_request_permission = false;
                            Permissions_checker(position);

                        }
                    });
                    builder.setNegativeButton(R.string.txtNo, (dialog, id) -> dialog.dismiss());
                    builder.show();
                }
            }
            break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Exceptions while making or showing the toast are ignored, so a failed toast never stops the
     * download or delete flow.
     */
    public final void showAToast(final String message) {
        try {
            Toast toast = ToastCompat.makeText(QuranSuraActivity.this, message, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception ignore) { //ignored
        }
    }

    /**
     * Queues every not-yet-downloaded entry on the single static DownloadManager.manager, creating
     * it if needed, and starts it unless it is already running. If every entry is already
     * downloaded, nothing is queued and ISDonwloading stays false. For example, with two missing
     * entries, two DownloadItems are queued and the panel is shown.
     */
    public final void download_all() {
        if (!App.isConnected(this)) {
            showAToast(getString(R.string.check_internet_connection));
            return;
        }
        //Do the download
        String Final_path = getQuranBaseDirectory(this) + RecitesServer;
        File dir = new File(Final_path);
        File file = new File(SDPath);
        //Make the dirs
        if (!dir.exists()) {
            // mkdirs on dir creates any missing parents, so dir is attempted whether or not
            // creating SDPath succeeds.
            if (file.mkdirs()) {
                dir.mkdirs();
            } else {
                dir.mkdirs();
            }
        }
        for (int i = 0; i < listrecitesAya.size(); i++) {
            if (!listrecitesAya.get(i).isDownloaded) {
                Layoutdownload_all.setVisibility(View.VISIBLE);
                String dest = SDPath + RecitesServer + "/" + listrecitesAya.get(i).ServerName + ".mp3";
                // The listener is added only while this activity holds no manager reference. The
                // cancel button and onDestroy null that reference, which keeps registration to
                // once.
                if (downloadManager==null){
                    if (DownloadManager.manager == null) {
                        DownloadManager.manager = new DownloadManager();
                    }
                    downloadManager = DownloadManager.manager;
                    downloadManager.listeners.add(this);
                }
                ISDonwloading = true;
                String url = listrecitesAya.get(i).ImgUrl;
                String surat = listrecitesAya.get(i).RealName;
                downloadManager.downloadQueue.add(new DownloadItem(url, dest, surat));
                if (!downloadManager.running) {
                    downloadManager.startDownloading();
                }
            }
        }
    }
    /**
     * Runs once per file. LoadAya refreshes the row flags and the download-all button after every
     * file. Only the last file clears the flag and hides the bulk panel.
     */
    @Override
    public final void onDownloadFinish(boolean success, String surahName, boolean isLast) {
        if (success) {
            showAToast(getString(R.string.download_succeed) + " " + surahName);
        }else {
            showAToast(getString(R.string.download_failed) + " " + surahName);
        }
        LoadAya();
        if(isLast){
            //hide progressbar
            ISDonwloading = false;
            Layoutdownload_all.setVisibility(View.GONE);
        }
    }
    @Override
    public final void onProgressUpdate(int progress, String surahName) {
        // progress is the percentage of the current file, shown as "Downloading 40 % " followed by
        // the "of" string and the name.
        progressBar_download_all.setProgress(progress);
        download_all_current_surat.setText("Downloading " + progress + " % " + getString(R.string.of) + surahName);
    }

    /**
     * This inner class reads and writes the activity's fields, including SDPath, RecitesServer,
     * RecitesAYA and ISDonwloading, so it must run in the activity that created it. The bytes go
     * to SDPath/temp.mp3, and only a finished download is renamed into the reciter's folder.
     */
    @SuppressLint("StaticFieldLeak")
    public final class DownloadFileAsync extends AsyncTask {


        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Saves the scroll offset now so onPostExecute can restore it after LoadAya rebuilds
            // the list.
            save_current_list_position();
            download_qary.setText(RecitesName);
            download_surat.setText(current_surah);
            Layoutdownload.setVisibility(View.VISIBLE);
            progressBar_download.setProgress(0);
            progressBar_download.setMax(100);
            ISDonwloading = true;


        }

        @Override
        public final Object doInBackground(Object[] aurl) {
            // A second connection is opened with openStream for the body. The first one only
            // supplies the content length, which is -1 when unknown. Any old temp file and any
            // existing copy of the target are deleted before streaming, so after a failure the
            // entry has no file.
            String[] final_aurl = (String[]) aurl;
            try {
                URL url = new URL(final_aurl[0]);

                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();
                // download the file
                InputStream input = new BufferedInputStream(url.openStream());
                //set the path where we want to save the file
                String Final_path = SDPath + RecitesServer;
                File dir = new File(Final_path);
                File file = new File(SDPath);
                //Make the dirs
                if (!dir.exists()) {
                    if (file.mkdirs()) {
                        dir.mkdirs();
                    } else {
                        dir.mkdirs();
                    }
                }
                File file3 = new File(SDPath + "temp" + ".mp3");
                //delete the temp file if exist
                if (file3.exists()) {
                    file3.delete();
                }
                File yourfile = new File(SDPath + RecitesServer + "/" + RecitesAYA + ".mp3");
                //delete the mp3 file if exist
                if (yourfile.exists()) {
                    yourfile.delete();
                }

                // Output stream
                OutputStream output = new FileOutputStream(SDPath + "temp" + ".mp3");
                try {
                    byte[] data = new byte[1024];

                    long total = 0;
                    int count;

                    // Reads 1 KB at a time. The percentage uses long arithmetic, for example
                    // 500000 bytes of 2000000 give 25, and it is only published when the length is
                    // known.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress, when the length is known....
                        //set the progress
                        if (lenghtOfFile > 0)
                            publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                        output.write(data, 0, count);
                        // On cancellation the loop stops early. AsyncTask then calls onCancelled
                        // instead of onPostExecute, so the partial temp file is never renamed.
                        if (isCancelled())
                            break;
                    }

                    output.flush();
                } finally {
                    // closing streams, also on error
                    output.close();
                    input.close();
                }
                return true;

            } catch (Exception e) {

                // Unless cancelled, the whole download is retried once with "http:" replaced by
                // "https:". Only a failure of this retry sets Error_message.
                if (!isCancelled()) try {
                    URL url = new URL(final_aurl[0].replace("http:", "https:"));

                    URLConnection conection = url.openConnection();
                    conection.connect();
                    // this will be useful so that you can show a tipical 0-100% progress bar
                    int lenghtOfFile = conection.getContentLength();
                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream());
                    //set the path where we want to save the file
                    String Final_path = SDPath + RecitesServer;
                    File dir = new File(Final_path);
                    File file = new File(SDPath);
                    //Make the dirs
                    if (!dir.exists()) {
                        if (file.mkdirs()) {
                            dir.mkdirs();
                        } else {
                            dir.mkdirs();
                        }
                    }

                    File file3 = new File(SDPath + "temp" + ".mp3");
                    //delete the temp file if exist
                    if (file3.exists()) {
                        file3.delete();
                    }
                    File yourfile = new File(SDPath + RecitesServer + "/" + RecitesAYA + ".mp3");
                    //delete the mp3 file if exist
                    if (yourfile.exists()) {
                        yourfile.delete();
                    }

                    // Output stream
                    OutputStream output = new FileOutputStream(SDPath + "temp" + ".mp3");
                    try {
                        byte[] data = new byte[1024];

                        long total = 0;
                        int count;

                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // publishing the progress, when the length is known....
                            //set the progress
                            if (lenghtOfFile > 0)
                                publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                            output.write(data, 0, count);
                            if (isCancelled())
                                break;
                        }

                        output.flush();
                    } finally {
                        // closing streams, also on error
                        output.close();
                        input.close();
                    }
                    return true;

                } catch (Exception e2) {
                    Error_message = getString(R.string.check_internet_connection);
                    return false;

                }

                // This is reached only when the task was cancelled before the retry.
                return false;
            }
        }


        @Override
        public final void onProgressUpdate(Object[] progress) {
            // The percentage arrives as text and is parsed back to an int for the progress bar.
            String[] progress_final = (String[]) progress;
            progressBar_download.setProgress(Integer.parseInt(progress_final[0]));
            txt_progress_download.setVisibility(View.VISIBLE);
            total_progress.setVisibility(View.VISIBLE);
            txt_progress_download.setText(progress_final[0]);
        }

        // once the download is finished, moves the temp file to the ayah's file
        @Override
        public final void onPostExecute(Object result) {
            // The result is the Boolean returned by doInBackground. The UI is reset and
            // ISDonwloading cleared whether it succeeded or not.
            Boolean finish = (Boolean) result;
            txt_progress_download.setText("0");
            total_progress.setVisibility(View.INVISIBLE);
            txt_progress_download.setVisibility(View.INVISIBLE);

            ISDonwloading = false;
            Layoutdownload.setVisibility(View.GONE);

            if (finish) {
                String from = SDPath + "temp" + ".mp3";
                String to = SDPath + RecitesServer + "/" + RecitesAYA + ".mp3";
                File file1 = new File(from);
                File file2 = new File(to);
                // renameTo returns false if the move fails, and then a failure toast is shown. On
                // success the rows reload and the offset saved in onPreExecute is restored.
                if (file1.renameTo(file2)) {
                    LoadAya();
                    load_list_view_position();
                    showAToast(getString(R.string.download_succeed));
                } else {
                    showAToast(getString(R.string.download_failed));
                }
            } else {
                // Error_message is set only by a failed https retry.
                showAToast(getString(R.string.download_failed) + " " + Error_message);
            }
        }


    }
}
