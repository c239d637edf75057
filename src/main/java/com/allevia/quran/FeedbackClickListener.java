/*
 * A single View.OnClickListener that does one of two jobs, depending on the int passed in. With 0
 * it builds a feedback mail from Email's text field and hands it to a mail chooser. With any other
 * value it opens the Email screen from MainActivity after a one-second delay. The caller must pass
 * an activity of the matching type.
 */
package com.allevia.quran;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.allevia.basittajweed.R;

import java.util.Objects;

import me.drakeet.support.toast.ToastCompat;

/**
 * One click listener shared by two screens. The int passed to the constructor selects the
 * behavior: 0 for Email's send button, any other value for MainActivity.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * 0 selects the Email branch; every other value selects the MainActivity branch.
     */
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
                        // Any failure while showing the toast is swallowed, so the click never
                        // crashes the screen.
                        ToastCompat.makeText(email, message, Toast.LENGTH_SHORT).show();
                    } catch (Exception ignored) {}
                } else {
                    try {
                        // Reads the app's own versionName for the message footer.
                        PackageInfo packageInfo = email.getPackageManager()
                                .getPackageInfo(email.getApplicationContext().getPackageName(), 0);
                        String manufacturer = Build.MANUFACTURER;
                        String model = Build.MODEL;
                        // The device line shows the model alone when it already starts with the
                        // manufacturer, ignoring case. For example, manufacturer "abc" with model
                        // "Abc One" gives "Abc One", and model "One" gives "Abc One".
                        email.MESSAGE = email.edittextMessage.getText().toString() + "\n\nVersion: "
                                + packageInfo.versionName + "\n OS: " + Build.VERSION.SDK_INT + "\n"
                                + (model.toLowerCase().startsWith(manufacturer.toLowerCase())
                                        ? email.capitalize(model)
                                        : email.capitalize(manufacturer) + " " + model);
                    } catch (Exception ignored) {
                        // If the package lookup or device naming fails, the message carries
                        // version -1 and no device line.
                        email.MESSAGE = email.edittextMessage.getText().toString() + "\n\nVersion: -1\n OS: "
                                + Build.VERSION.SDK_INT;
                    }
                    email.intent = new Intent(Intent.ACTION_SEND);
                    email.intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email.TO});
                    email.intent.putExtra(Intent.EXTRA_SUBJECT, email.SUBJECT);
                    email.intent.putExtra(Intent.EXTRA_TEXT, email.MESSAGE);
                    // The message/rfc822 type limits the chooser to apps that handle mail.
                    email.intent.setType("message/rfc822");
                    email.startActivity(Intent.createChooser(email.intent, email.getString(R.string.select_email)));
                    // Closes the form once the mail has been handed to the chooser; an empty
                    // message leaves it open.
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
