package com.allevia.quran;

import android.app.Activity;
import android.util.TypedValue;

public class Tools {

    /**
     * Paints the status bar in the theme's colorPrimaryDark.
     */
    public static void setSystemBarColor(Activity act) {
        TypedValue color = new TypedValue();
        act.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimaryDark, color, true);
        act.getWindow().setStatusBarColor(color.data);
    }
}
