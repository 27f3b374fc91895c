/*
 * Lets Glide read an InputStream more than once. The stream is wrapped in a pooled buffered stream
 * and marked at its start, rewindAndGet resets it to that mark, and cleanup returns the buffer to
 * the ArrayPool.
 */
package com.ads.admob;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamFetcher implements DataRewinder {
    public final RecyclableBufferedInputStream markableStream;

    public static final class Factory implements DataRewinder.Factory {

        public final ArrayPool arrayPool;

        public Factory(ArrayPool byteArrayPool) {
            this.arrayPool = byteArrayPool;
        }

        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        /**
         * The model must be an InputStream, because the cast fails for any other type.
         */
        public DataRewinder build(Object model) {
            return new InputStreamFetcher((InputStream) model, this.arrayPool);
        }
    }

    public void cleanup() {
        this.markableStream.release();
    }

    public InputStreamFetcher(InputStream inputStream, ArrayPool byteArrayPool) {
        this.markableStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        // Under the mark contract, reset can return to the start only while no more than 5242880
        // bytes have been read past the mark.
        this.markableStream.mark(5242880);
    }

    public Object rewindAndGet() throws IOException {
        this.markableStream.reset();
        return this.markableStream;
    }
}
