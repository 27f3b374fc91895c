/*
 * Glide decoder whose input type depends on the constructor argument.
 */
package com.ads.admob;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class ResourceModelLoader implements ResourceDecoder {

    /**
     * A value of 0 means the input is a Drawable, and any other value means it is a File.
     */
    public final int type;

    public ResourceModelLoader(int i) {
        this.type = i;
    }

    @Override
    public Resource decode(Object o, int width, int height, Options options) {
        switch (this.type) {
            case 0:
                Drawable drawable = (Drawable) o;
                // A null Drawable gives a null resource.
                return drawable != null ? new DrawableDataFetcher(drawable) : null;
            default:
                return new FileDataFetcher((File) o);
        }
    }

    public boolean handles(Object o, Options encodeOptions) {
        // Both branches accept every input once the cast succeeds. An input of the wrong type
        // throws ClassCastException here instead.
        switch (this.type) {
            case 0:
                Drawable drawable = (Drawable) o;
                return true;
            default:
                File file = (File) o;
                return true;
        }
    }
}
