// Stand-in for Google Play services' Clock: the time source of the ads scheduler.
package com.google.android.gms.common.util;

public interface Clock {
    /**
     * Only elapsedRealtime is declared; the real Clock also has currentTimeMillis and nanoTime.
     */
    long elapsedRealtime();
}
