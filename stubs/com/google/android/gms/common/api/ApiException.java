// Stand-in for Google Play services' ApiException: a failed API call carrying its Status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public final Status mStatus;

    /**
     * No message is set here; the real ApiException builds one from the status code and message.
     */
    public ApiException(Status status) {
        this.mStatus = status;
    }
}
