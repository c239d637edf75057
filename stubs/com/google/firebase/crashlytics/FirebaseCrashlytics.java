// Stand-in for Firebase Crashlytics: keeps the logged lines and the collection setting in memory;
// sending unsent reports has nothing to send.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    public static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    public final List<String> logs = new ArrayList<>();
    public boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /**
     * Empty, whereas the real call uploads reports held while collection was off.
     */
    public void sendUnsentReports() {
    }

    public void log(String message) {
        logs.add(message);
    }
}
