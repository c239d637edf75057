/*
 * Application startup that runs once per process, before any activity. onCreate updates the
 * security provider and checks TLS 1.2, starts Firebase Crashlytics and mobile ads, then, if a
 * network is present, runs JsonTask in the background to download a text file. JsonTask reads the
 * reply line by line; onPostExecute splits each line into a numeric key and a value and writes
 * that value to the default SharedPreferences under a fixed preference name. The sharedPreferences
 * field must be set before the task starts, and the static namesList holds the most recently
 * parsed line.
 */
package com.allevia.quran;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import com.allevia.quran.util.StringCodec;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

public class App extends Application {
    /**
     * Assigned only in the connected branch of onCreate, just before JsonTask starts;
     * onPostExecute writes through it and has no other source of preferences.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Overwritten for every line that onPostExecute parses, so after the loop it holds only the
     * last line's fields.
     */
    public static String[] namesList;
    public static boolean b_offline_working = false;
    public static boolean b_online_working = false;
    public static boolean activityVisible;

    @Override
    public final void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate and the other components run.
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        //check the security provider
        try {
            // Throws the two Play services exceptions caught below; because all four steps share
            // one try, a failure here skips the TLS check that follows.
            ProviderInstaller.installIfNeeded(getApplicationContext());

            SSLContext sslContext;
            // The context is never stored: getInstance throws NoSuchAlgorithmException if TLS 1.2
            // is unavailable, and init with nulls uses the default key managers, trust managers
            // and random source.
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException |
                GooglePlayServicesNotAvailableException |
                NoSuchAlgorithmException | KeyManagementException e) {
            // Failures are only printed, and startup goes on.
            e.printStackTrace();
        }


        FirebaseApp.initializeApp(getApplicationContext());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Reports queued on the device by earlier runs are sent now that collection is enabled.
        FirebaseCrashlytics.getInstance().sendUnsentReports();


        try {
            MobileAds.initialize(this, AdsInitializationListener.INSTANCE);
            // A volume of 0 mutes ad audio; any exception from ads setup is ignored so it cannot
            // stop startup.
            MobileAds.setAppVolume(0);
        } catch (Exception ignored) {}

        try {
            if (isConnected(this)) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                // StringCodec.coco turns the literal into the address that is passed as params[0];
                // execute runs doInBackground off the main thread and then onPostExecute on it.
                new JsonTask().execute(StringCodec.coco("http://qurananowo.aHR0cHM6Ly9hZmdDgtqlhaWVsLmdpdGh1Yi5pby9xdXJhbi50eHQ=Dqquf.com:9704"));
            }
        } catch (Exception ignored) {}

    }


    /**
     * Returns false when there is no active network record or the lookup throws (a null
     * ConnectivityManager makes requireNonNull throw). Any non-null record counts as connected,
     * because its connected state is not checked.
     */
    public static boolean isConnected(Context context) {
        boolean re = true;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = Objects.requireNonNull(connectivityManager).getActiveNetworkInfo();

            if (networkInfo == null)
                return false;
        } catch (Exception e) {

            re = false;
        }
        return re;
    }


    /**
     * Takes one address and returns the body as a list of lines, or null on any failure; the
     * progress type is never used.
     */
    public final class JsonTask extends AsyncTask<String, String, ArrayList<String>> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ArrayList<String> doInBackground(String... params) {
            // Stays null unless the whole body is read; null is the failure signal for
            // onPostExecute.
            ArrayList<String> tempArrayList = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(params[0]);

//set timeout

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Redirects are followed for both plain and TLS addresses, and a failed connection
                // is retried once by OkHttp itself.
                builder.followRedirects(true);
                builder.followSslRedirects(true);
                builder.retryOnConnectionFailure(true);

                // Each step gives up after 10 seconds, so a stalled connection fails this task
                // instead of keeping it waiting.
                builder.connectTimeout(10, TimeUnit.SECONDS);
                builder.writeTimeout(10, TimeUnit.SECONDS);
                builder.readTimeout(10, TimeUnit.SECONDS);

                // Below API 22, TLS 1.2 is forced through Tls12SocketFactory; if anything here
                // throws, the builder keeps OkHttp's default socket factory and specs.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1){
                    try {
                        SSLContext sc;
                        sc = SSLContext.getInstance("TLSv1.2");
                        sc.init(null, null, null);
                        builder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));
                        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                .tlsVersions(TlsVersion.TLS_1_2)
                                .build();
                        List<ConnectionSpec> specs = new ArrayList<>();
                        specs.add(cs);
                        specs.add(ConnectionSpec.COMPATIBLE_TLS);
                        specs.add(ConnectionSpec.CLEARTEXT);
                        builder.connectionSpecs(specs);
                    } catch (Exception ignored) {}
                }
                OkHttpClient client = builder.build();

                Request.Builder builder2 = new Request.Builder();
                builder2.url(url);
                Call call = client.newCall(builder2.build());
                // A blocking call on the worker thread; the status code is not checked, so an
                // error page's body is read as lines just like a normal reply.
                Response response = call.execute();
                ResponseBody responseBody = response.body();
                InputStream stream = responseBody.source().inputStream();
                //open the stream
                reader = new BufferedReader(new InputStreamReader(stream));

                String line;
                tempArrayList = new ArrayList<>();
                // readLine drops line terminators; an empty body leaves an empty list rather than
                // null.
                while ((line = reader.readLine()) != null) {
                    tempArrayList.add(line);
                }


            } catch (MalformedURLException ignored) {
                tempArrayList = null;
            } catch (IOException ignored) {
                tempArrayList = null;
            } catch (RuntimeException ignored) {
                tempArrayList = null;
            } finally {
                try {
                    if (reader != null) {
                        // Closing the reader also closes the underlying response stream.
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return tempArrayList;
        }


        @Override
        public final void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);

            try {
                // A null result throws here and lands in the outer catch, so nothing is stored; an
                // empty list also stores nothing.
                if (result.size() > 0) {
                    for (String s : result) {
                        // For the line "2,5", namesList becomes ["2","5"]; only index 1 is read,
                        // so a value containing a comma is cut at its first comma.
                        namesList = s.split(",");
                        switch (Integer.parseInt(namesList[0].replace("\uFEFF", "").trim())) {
                            case 0:
                                try {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // Boolean.valueOf gives true only for "true" in any case and
                                    // is not trimmed, so "true " stores false. A line with no
                                    // value throws ArrayIndexOutOfBounds, which the local catch
                                    // swallows, skipping only that line.
                                    editor.putBoolean("use_splash_congrat", Boolean.valueOf(namesList[1]));

                                    // commit writes synchronously, once for each line.
                                    editor.commit();
                                } catch (Exception ignored) {


                                }
                                break;

                            case 1:
                                try {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // The value is stored exactly as sent, with any surrounding
                                    // spaces.
                                    editor.putString("splash_congrat_url", namesList[1]);
                                    editor.commit();

                                } catch (Exception ignored) {


                                }
                                break;

                            case 2:
                                try {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // The value is trimmed and freed of a byte-order mark first,
                                    // so "2, 5" stores 5; a non-number is caught locally and
                                    // nothing is written.
                                    editor.putInt("splash_timer", Integer.parseInt(namesList[1].replace("\uFEFF", "").trim()));
                                    editor.commit();

                                } catch (Exception ignored) {


                                }
                                break;

                            case 3:
                                try {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("congrat_message", namesList[1]);

                                    editor.commit();
                                } catch (Exception ignored) {


                                }
                                break;

                            case 4:
                                try {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // Parsed the same way as key 2: "4, 30" stores 30, and a bad
                                    // number leaves the old value in place.
                                    editor.putInt("ads_timer", Integer.parseInt(namesList[1].replace("\uFEFF", "").trim()));
                                    editor.commit();

                                } catch (Exception ignored) {


                                }
                                break;

                            case 5:

                                try {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // Keys 5, 6 and 7 share the boolean rule of key 0: only
                                    // "true", with no extra spaces, stores true.
                                    editor.putBoolean("user_banner_ad", Boolean.valueOf(namesList[1]));
                                    editor.commit();
                                } catch (Exception ignored) {


                                }
                                break;

                            case 6:
                                try {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putBoolean("use_ads_at_exit", Boolean.valueOf(namesList[1]));
                                    editor.commit();
                                } catch (Exception ignored) {


                                }
                                break;

                            case 7:
                                try {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putBoolean("use_multiple_ads", Boolean.valueOf(namesList[1]));
                                    editor.commit();
                                } catch (Exception ignored) {


                                }
                                break;
                        }
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Listener for the end of ads initialization; it has no effect.
     */
    public static final class AdsInitializationListener implements OnInitializationCompleteListener {
        /**
         * A single shared instance is passed to MobileAds.initialize.
         */
        public static final AdsInitializationListener INSTANCE = new AdsInitializationListener();

        @Override
        public final void onInitializationComplete() {
        }
    }
}
