/*
 * Feedback screen that sends the typed text to an email app. On a button press it checks that the
 * message is not empty, then appends the app version, the SDK level and a device name. It opens a
 * chooser with a send intent and closes itself. capitalize is used only to format the device name.
 */
package com.allevia.quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.allevia.basittajweed.R;

import me.drakeet.support.toast.ToastCompat;

public class Email extends Activity {

    public EditText edittextMessage;
    public String TO;
    public String SUBJECT;
    public String MESSAGE;
    public Intent intent;

    /**
     * Returns "" for null or empty input; otherwise it upper-cases only the first character, so
     * "acme" becomes "Acme" and a string already starting with a capital letter is returned
     * unchanged.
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
            // Only API 26 exactly leaves orientation unspecified; every other level is locked to
            // portrait, and errors from the call are ignored.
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

            // Recipient and subject are set again on every click.
            TO = "feedback@mail.example";
            SUBJECT = getString(R.string.app_name);

            // Only a truly empty field is refused; text made only of spaces passes and is sent.
            if (edittextMessage.getText().toString().isEmpty()) {
                String name = getString(R.string.email_message);
                try {
                    ToastCompat.makeText(this, name, Toast.LENGTH_SHORT).show();
                } catch (Exception ignored){}

            } else {

                PackageInfo pinfo;
                try {
                    // If package lookup throws, the catch below builds the message with version
                    // "-1" and no device line.
                    pinfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);

                    String manufacturer = android.os.Build.MANUFACTURER;
                    // For manufacturer "acme" and model "Acme X1", the device line is "Acme X1";
                    // for model "X1", it is "Acme X1" made from both parts.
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


                // EXTRA_EMAIL must be a String array, and the message/rfc822 type limits the
                // chooser to apps that handle mail.
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{TO});
                intent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);
                intent.putExtra(Intent.EXTRA_TEXT, MESSAGE);
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, getString(R.string.select_email)));
                // The activity closes as soon as the chooser opens, so returning from the mail app
                // does not show the form again.
                finish();
            }
        });

    }
}
