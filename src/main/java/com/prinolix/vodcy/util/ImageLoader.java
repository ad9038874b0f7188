package com.prinolix.vodcy.util;

import android.content.Context;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Loads an image from its URL into the view with xUtils, showing the placeholder until it arrives
 * and when it can't.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView view, String url, int placeholderRes) {
        view.setImageResource(placeholderRes);
        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(placeholderRes)
                .setFailureDrawableId(placeholderRes)
                .build();
        x.image().bind(view, url, options);
    }
}
