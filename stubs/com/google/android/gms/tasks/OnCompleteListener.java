// Temporary minimal stand-in ([online] branch only, so LnaguageClass compiles) for Google Play services Tasks' OnCompleteListener.
package com.google.android.gms.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
