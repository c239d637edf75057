/*
 * Two static UI helpers: loading a remote image as a round picture with Glide, and tinting the
 * status bar from the activity's theme.
 */
package com.allevia.quran;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class Tools {

    /**
     * Loads the picture at url into the view, cropped to a circle.
     */
    public static void displayImageRound(final Context ctx, final ImageView img, String url) {
        // asBitmap makes Glide deliver a Bitmap to setResource, which then wraps it as a round
        // drawable instead of setting it directly.
        Glide.with(ctx).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(img) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circular = RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                // setCircular turns the centre-cropped bitmap into a circle drawn in the
                // ImageView.
                circular.setCircular(true);
                img.setImageDrawable(circular);
            }
        });
    }

    /**
     * Paints the status bar in the theme's colorPrimaryDark.
     */
    public static void setSystemBarColor(Activity act) {
        TypedValue color = new TypedValue();
        // Passing true resolves attribute references, so color.data holds the final colour value.
        act.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimaryDark, color, true);
        // Window.setStatusBarColor needs API level 21 or later.
        act.getWindow().setStatusBarColor(color.data);
    }
}
