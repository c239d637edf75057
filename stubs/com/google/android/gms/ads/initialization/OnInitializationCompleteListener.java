// Stand-in for Google Mobile Ads: the listener MobileAds.initialize calls back when it is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    /**
     * Takes no argument here; the real callback receives an InitializationStatus.
     */
    void onInitializationComplete();
}
