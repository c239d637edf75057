// Stand-in for Google Mobile Ads' AdSize: a width and height in dp; zzf marks an adaptive size
// whose maximum height in dp is zzg (the SDK's own field names, set by ClassAds.getAdSize).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize INVALID = new AdSize(0, 0);
    public final int width, height;
    public boolean zzf;
    public int zzg;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
