package com.ads.admob;

import android.graphics.drawable.Drawable;

import java.io.File;

public class ResourceModelLoader implements ResourceDecoder {

    public final int type;

    /**
     * Zero means Drawable models; any other value means File models.
     */
    public ResourceModelLoader(int i) {
        this.type = i;
    }

    @Override
    public DataFetcher buildLoadData(Object o, int width, int height, EncodeOptions options) {
        switch (this.type) {
            case 0:
                Drawable drawable = (Drawable) o;
                // A null Drawable yields no fetcher. The File branch has no such check.
                return drawable != null ? new DrawableDataFetcher(drawable) : null;
            default:
                return new FileDataFetcher((File) o);
        }
    }

    public boolean handles(Object o, EncodeOptions encodeOptions) {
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
