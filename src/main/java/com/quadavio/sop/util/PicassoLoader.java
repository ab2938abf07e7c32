/*
 * Loads images into ImageViews with Picasso from a URL, a file or a resource, and falls back to
 * the shared no-picture drawable when there is nothing to load or the load fails.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.quadavio.sop.R;

import java.io.File;

public class PicassoLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImageWithError(context, url, imageView, R.drawable.plugin_camera_no_pictures);
    }

    public static void loadImageWithError(Context context, String url, ImageView imageView, int errResId) {
        // A null view is skipped; a null or empty URL sets the error drawable directly, without a
        // request.
        if (imageView == null) return;

        if (url != null && !url.equals("")) {
            Picasso.with(context).load(url).error(errResId).into(imageView);
        } else {
            imageView.setImageResource(errResId);
        }
    }

    /**
     * The placeholder is resized and center-cropped the same way, so it fills the same
     * width-by-height box.
     */
    public static void loadImageResized(Context context, String url, int width, int height, ImageView imageView) {
        if (url != null && !url.equals("")) {
            Picasso.with(context).load(url).resize(width, height).centerCrop().into(imageView);
        } else {
            Picasso.with(context).load(R.drawable.plugin_camera_no_pictures).resize(width, height).centerCrop().into(imageView);
        }
    }

    public static void loadImageFileResized(Context context, File file, int width, int height, ImageView imageView) {
        // A missing file shows the placeholder instead of a failed load.
        if (file != null && file.exists()) {
            Picasso.with(context).load(file).resize(width, height).centerCrop().into(imageView);
        } else {
            Picasso.with(context).load(R.drawable.plugin_camera_no_pictures).resize(width, height).centerCrop().into(imageView);
        }
    }

    public static void loadImageResource(Context context, int resourceId, ImageView imageView) {
        Picasso.with(context).load(resourceId).into(imageView);
    }

    public static void loadImageResizedWithError(Context context, String url, ImageView imageView, int width, int height) {
        // Resized without cropping, so the image is scaled to exactly width by height.
        if (url != null && !url.equals("")) {
            Picasso.with(context).load(url).resize(width, height).error(R.drawable.plugin_camera_no_pictures).into(imageView);
        } else {
            Picasso.with(context).load(R.drawable.plugin_camera_no_pictures).resize(width, height).into(imageView);
        }
    }

    public static void loadImageFile(Context context, File file, ImageView imageView) {
        // Any null argument makes this do nothing, and the view stays as it was.
        if(context != null && file != null && imageView != null){
            Picasso.with(context).load(file).error(R.drawable.plugin_camera_no_pictures).into(imageView);
        }
    }

}
