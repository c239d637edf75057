// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for Google Play services Tasks' Task.
package com.google.android.gms.tasks;

public class Task {
}
