package com.allevia.quran;

import com.google.android.gms.ads.AdListener;

/**
 * Native ad 3's listener: the last native ad, so a failure requests nothing more.
 */
public final class ClassAds$7 extends AdListener {
}
