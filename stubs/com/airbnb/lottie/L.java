// Stand-in for the merged helper that R8 placed in com.airbnb.lottie.L (no Lottie version has
// these members): a null-or-empty test and a hash map capacity.
package com.airbnb.lottie;

public class L {
    public static boolean zzd(String s) {
        return s == null || s.isEmpty();
    }

    // Capacity that holds expectedSize entries without rehashing at load factor 0.75.
    public static int zzd(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }
}
