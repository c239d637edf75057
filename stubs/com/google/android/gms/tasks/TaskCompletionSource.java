// Stand-in for Google Play services tasks: the source that owns a Task; the app only keeps and
// removes sources in a registry.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    /**
     * There is no setResult or setException here, unlike the real source.
     */
    public final Task<TResult> task = new Task<>();
}
