package com.ads.admob;

import com.lorvitec.aigallery.R;

/**
 * How the duplicate lists show a file's thumbnail: the drawable shown while it loads and when the
 * file has no picture to show.
 */
public class ThumbnailOptions {
    public int placeholderResId = R.drawable.item_thumb;
}
