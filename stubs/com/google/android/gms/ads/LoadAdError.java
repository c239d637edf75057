// Stand-in for Google Mobile Ads' LoadAdError: the stand-in ads only ever fail with "no fill".
package com.google.android.gms.ads;

/**
 * Only a message is kept; the real LoadAdError also carries a code, a domain and response info.
 */
public class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
