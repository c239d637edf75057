package com.allevia.quran;

import android.content.Intent;

/**
 * Posted by the home screen's feedback button: opens the feedback form.
 */
public final class MainActivity$3 implements Runnable {
    public final MainActivity this$0;

    public MainActivity$3(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public final void run() {
        this$0.startActivity(new Intent(this$0, Email.class));
    }
}
