package com.ads.admob;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads the thumbnail of a file found by the duplicate scan into a list row, through Glide. Photos
 * and videos show a picture of their content; any other file shows the placeholder.
 */
public class ThumbnailLoader {

    public void displayThumbnail(String path, ImageView target, ThumbnailOptions options) {
        Glide.with(target.getContext())
                .load(new File(path))
                .placeholder(options.placeholderResId)
                .error(options.placeholderResId)
                .centerCrop()
                .into(target);
    }
}
