// Stand-in for Google Play services tasks: a Task completed with a result, an exception or a
// cancellation (see Tasks).
package com.google.android.gms.tasks;

public class Task<TResult> {
    boolean complete;
    boolean canceled;
    TResult result;
    Exception exception;

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    /**
     * The real Task throws when incomplete or failed; this returns null.
     */
    public TResult getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
