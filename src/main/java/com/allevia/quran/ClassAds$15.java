package com.allevia.quran;

import android.os.CountDownTimer;

/**
 * The reload timer started when native ad 1 loads: when it runs out, native ad 2 is requested.
 */
public final class ClassAds$15 extends CountDownTimer {
    public final ClassAds ClassAds;

    public ClassAds$15(ClassAds ads, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.ClassAds = ads;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        ClassAds.load_native_ad2(ClassAds);
    }
}
