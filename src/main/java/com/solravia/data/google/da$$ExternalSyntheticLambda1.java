package com.solravia.data.google;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allevia.quran.reading.ColorActivity;

/**
 * Click listener; case 3 is TextActivity's background colour button.
 */
public final /* synthetic */ class da$$ExternalSyntheticLambda1 implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Activity f$0;

    public /* synthetic */ da$$ExternalSyntheticLambda1(Activity activity, int i) {
        this.$r8$classId = i;
        this.f$0 = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // For case 3, f$0 is the TextActivity that gets the result; other values do nothing.
        switch (this.$r8$classId) {
            case 3:
                // The colour screen answers request 101, which TextActivity.onActivityResult
                // applies to the background.
                this.f$0.startActivityForResult(new Intent(this.f$0, ColorActivity.class), 101);
                return;
        }
    }
}
