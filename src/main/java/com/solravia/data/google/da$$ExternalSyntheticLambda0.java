package com.solravia.data.google;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allevia.basittajweed.R;
import com.allevia.quran.reading.TextActivity;

/**
 * Click listener; case 3 is TextActivity's share button.
 */
public final /* synthetic */ class da$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Activity f$0;

    public /* synthetic */ da$$ExternalSyntheticLambda0(Activity activity, int i) {
        this.$r8$classId = i;
        this.f$0 = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // For case 3, f$0 must be a TextActivity; other values do nothing.
        switch (this.$r8$classId) {
            case 3:
                // Sends the body text as plain text through the chooser.
                TextActivity textActivity = (TextActivity) this.f$0;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, textActivity.stringExtra);
                textActivity.startActivity(Intent.createChooser(intent, textActivity.getString(R.string.share)));
                return;
        }
    }
}
