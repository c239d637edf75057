package com.allevia.quran;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Listener for the end of ads initialization. It only copies App.activityVisible into a local and
 * has no other effect.
 */
public final /* synthetic */ class App$$ExternalSyntheticLambda0 implements OnInitializationCompleteListener {
    public static final /* synthetic */ App$$ExternalSyntheticLambda0 INSTANCE = new App$$ExternalSyntheticLambda0();

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete() {
        boolean activityVisible = App.activityVisible;
    }
}
