// Stand-in for Google Play services' Status: the outcome of an API call; zze is the intent that can
// resolve a failure, or null.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {
    public final PendingIntent zze;

    public Status(PendingIntent resolution) {
        this.zze = resolution;
    }
}
