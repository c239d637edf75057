// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for Google Play services Tasks' TaskCompletionSource.
package com.google.android.gms.tasks;

public class TaskCompletionSource {
}
