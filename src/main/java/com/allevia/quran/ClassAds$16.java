package com.allevia.quran;

import android.os.CountDownTimer;

/**
 * The reload timer started when native ad 2 loads: when it runs out, native ad 3 is requested.
 */
public final class ClassAds$16 extends CountDownTimer {
    public final ClassAds ClassAds;

    public ClassAds$16(ClassAds ads, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.ClassAds = ads;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        ClassAds.load_native_ad3(ClassAds);
    }
}
