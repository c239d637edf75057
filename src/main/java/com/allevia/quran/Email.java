package com.allevia.quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.allevia.basittajweed.R;

import java.util.Objects;

import me.drakeet.support.toast.ToastCompat;

public class Email extends Activity {

    public EditText edittextMessage;
    public String TO;
    public String SUBJECT;
    public String MESSAGE;
    public Intent intent;

    /**
     * Uppercases only the first character. Null or empty input gives "". For example, "samsung"
     * gives "Samsung".
     */
    public final String capitalize(final String line) {
        if (line == null || line.length() == 0) {
            return "";
        }
        char first = line.charAt(0);

        if (Character.isUpperCase(first)) {
            return line;
        } else {
            return Character.toUpperCase(first) + line.substring(1);
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            // Only on API 26 is the orientation left unspecified; on every other level portrait is
            // forced. Failures are ignored.
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ignored) {
        }

        setContentView(R.layout.activity_form_text_area);
        edittextMessage = findViewById(R.id.editText3);
        Button sendMail = findViewById(R.id.button);
        sendMail.setOnClickListener(v -> {

            TO = "feedback@mail.example";
            SUBJECT = getString(R.string.app_name);

            // Empty text only shows a toast and keeps the form open. Whitespace-only text counts
            // as non-empty and is sent.
            if (edittextMessage.getText().toString().isEmpty()) {
                String name = getString(R.string.email_message);
                try {
                    ToastCompat.makeText(this, name, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored){}

            } else {

                PackageInfo pinfo;
                try {
                    // If this lookup throws, the fallback body below reports version -1 and leaves
                    // out the device line.
                    pinfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

                    String manufacturer = android.os.Build.MANUFACTURER;
                    String model = android.os.Build.MODEL;
                    // the model name often already starts with the manufacturer
                    MESSAGE = edittextMessage.getText().toString() + "\n" +
                            "\n" +
                            "Version: " + pinfo.versionName + "\n" +
                            " OS: " + Build.VERSION.SDK_INT + "\n" +
                            (model.toLowerCase().startsWith(manufacturer.toLowerCase())
                                    ? capitalize(model)
                                    : capitalize(manufacturer) + " " + model);

                } catch (Exception ignored) {
                    MESSAGE = edittextMessage.getText().toString() + "\n" +
                            "\n" +
                            "Version: " + "-1" + "\n" +
                            " OS: " + Build.VERSION.SDK_INT;
                }


                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{TO});
                intent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);
                intent.putExtra(Intent.EXTRA_TEXT, MESSAGE);
                // This MIME type points the chooser toward email apps.
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, getString(R.string.select_email)));
                // Finishes right after opening the chooser, so Back does not return to the form.
                finish();
            }
        });

    }

    /**
     * One click listener shared by two screens. The int passed to the constructor selects the
     * behavior: 0 for Email's send button, any other value for MainActivity.
     */
    public static final class FeedbackClickListener implements View.OnClickListener {
        public final int classId;
        public final Activity activity;

        public FeedbackClickListener(Activity activity, int classId) {
            this.classId = classId;
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // For case 0, activity must be an Email; for any other value it must be a MainActivity.
            // Otherwise the cast throws ClassCastException.
            switch (this.classId) {
                case 0: {
                    // Same steps as Email.onCreate's send handler. Empty text shows a toast; otherwise
                    // a message with the version, API level and device name goes to the chooser.
                    Email email = (Email) this.activity;
                    email.TO = "feedback@mail.example";
                    email.SUBJECT = email.getString(R.string.app_name);
                    if (email.edittextMessage.getText().toString().isEmpty()) {
                        String message = email.getString(R.string.email_message);
                        try {
                            ToastCompat.makeText(email, message, Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {}
                    } else {
                        try {
                            PackageInfo packageInfo = email.getPackageManager()
                                    .getPackageInfo(email.getApplicationContext().getPackageName(), 0);
                            String manufacturer = Build.MANUFACTURER;
                            String model = Build.MODEL;
                            email.MESSAGE = email.edittextMessage.getText().toString() + "\n\nVersion: "
                                    + packageInfo.versionName + "\n OS: " + Build.VERSION.SDK_INT + "\n"
                                    + (model.toLowerCase().startsWith(manufacturer.toLowerCase())
                                            ? email.capitalize(model)
                                            : email.capitalize(manufacturer) + " " + model);
                        } catch (Exception ignored) {
                            email.MESSAGE = email.edittextMessage.getText().toString() + "\n\nVersion: -1\n OS: "
                                    + Build.VERSION.SDK_INT;
                        }
                        email.intent = new Intent(Intent.ACTION_SEND);
                        email.intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email.TO});
                        email.intent.putExtra(Intent.EXTRA_SUBJECT, email.SUBJECT);
                        email.intent.putExtra(Intent.EXTRA_TEXT, email.MESSAGE);
                        email.intent.setType("message/rfc822");
                        email.startActivity(Intent.createChooser(email.intent, email.getString(R.string.select_email)));
                        email.finish();
                    }
                    return;
                }
                default:
                    MainActivity mainActivity = (MainActivity) this.activity;
                    // Fails at once with NullPointerException if the activity is null, rather than
                    // later inside the posted task.
                    Objects.requireNonNull(mainActivity);
                    // Runs OpenFeedbackForm on the main thread 1000 ms after the click.
                    new Handler(Looper.getMainLooper()).postDelayed(new MainActivity.OpenFeedbackForm(mainActivity), 1000L);
                    return;
            }
        }
    }
}
