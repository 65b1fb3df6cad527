package com.belvimex.plugin.ui.helper;

import android.app.Activity;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * Helpers for the pictures in list rows and detail headers.
 */
public final class ImageItemsHelper {

    /** Clips the picture to a rectangle with corners of the given radius in dp. */
    public static void applyRoundedCorners(Activity activity, ImageView imageView, final float radiusDp) {
        final int radius = DensityUtils.dpToPx(activity, radiusDp);
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The view's size is read each time the outline is asked for, so the corners
                // follow later resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline only shapes the shadow and the picture keeps square
        // corners.
        imageView.setClipToOutline(true);
    }
}
