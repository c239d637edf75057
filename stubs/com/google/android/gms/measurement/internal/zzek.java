// Stand-in for Google Play services measurement: a flag definition; the app only holds it.
package com.google.android.gms.measurement.internal;

public final class zzek {
}
