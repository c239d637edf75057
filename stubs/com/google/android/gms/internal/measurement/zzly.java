// Stand-in for Google Play services measurement: a shared instance the app holds; nothing is called on it.
package com.google.android.gms.internal.measurement;

public final class zzly {
}
