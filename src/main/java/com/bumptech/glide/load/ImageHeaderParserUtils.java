/*
 * Asks a list of header parsers, in list order, for an image's orientation or type over one shared
 * stream. The stream is marked once and reset after every parser, so each parser reads from the
 * same start. The first answer that differs from the "unknown" value wins, and the caller gets the
 * stream back at its mark whether a parser answers, fails or throws.
 */
package com.bumptech.glide.load;

import com.ads.admob.ArrayPool;
import com.ads.admob.RecyclableStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ImageHeaderParserUtils {

    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        int orientation;
        if (inputStream == null) {
            return -1;
        }
        // mark and reset need a stream that supports them, so other streams are wrapped with one
        // that buffers through the array pool.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableStream(inputStream, arrayPool);
        }
        // A parser may read up to 5242880 bytes past the mark and the reset still returns to the
        // start.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                orientation = imageHeaderParser.getOrientation(inputStream, arrayPool);
            } catch (Throwable e) {
                inputStream.reset();
                throw e;
            }
            if (orientation != -1) {
                inputStream.reset();
                return orientation;
            }
            inputStream.reset();
        }
        // An empty parser list, or one where every parser returns -1, ends here with the stream
        // already at its mark.
        return -1;
    }

    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        ImageHeaderParser.ImageType type;
        // A null stream returns UNKNOWN at once and no parser is asked.
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                type = imageHeaderParser.getType(inputStream);
            } catch (Throwable e) {
                inputStream.reset();
                throw e;
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                inputStream.reset();
                return type;
            }
            inputStream.reset();
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
