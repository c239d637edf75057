package com.allevia.quran;

import android.app.Activity;
import android.view.View;

import com.allevia.quran.reading.TextActivity;

/**
 * Click listener; case 1 is TextActivity's zoom out button.
 */
public final /* synthetic */ class MainActivity$$ExternalSyntheticLambda6 implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Activity f$0;

    public /* synthetic */ MainActivity$$ExternalSyntheticLambda6(Activity activity, int i) {
        this.$r8$classId = i;
        this.f$0 = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // For case 1, f$0 must be a TextActivity; other values do nothing.
        switch (this.$r8$classId) {
            case 1:
                ((TextActivity) this.f$0).setTextSize(false);
                return;
        }
    }
}
