/*
 * Decodes an InputStream into a Bitmap resource through Glide's Downsampler. The source is wrapped
 * in a RecyclableBufferedInputStream unless it already is one, then in a PooledInputStream taken
 * from a shared pool, and finally in a MarkEnforcingInputStream that is handed to the decoder.
 * DecodeCallback ties the buffered stream and the pooled wrapper to the decoder: it widens the
 * buffer's mark limit once the bounds are read and, after decoding, rethrows any IOException the
 * wrapper recorded, returning the bitmap to the pool first. The finally block releases the pooled
 * wrapper on every path, and the buffered stream only when this method created it.
 */
package com.ads.admob;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Objects;
import java.util.Queue;

/**
 * 位图解码器
 *
 */
public class StreamBitmapDecoder implements ResourceDecoder {
    /**
     * Despite its name this holds the Downsampler, which does the actual decoding.
     */
    public final Downsampler bitmapPool;
    public final ArrayPool arrayPool;

    public StreamBitmapDecoder(Downsampler bitmapPool, ArrayPool byteArrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = byteArrayPool;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        InputStream onlyRetrievePluginMetadata = (InputStream) source;
        RecyclableBufferedInputStream bufferedStream;
        // True only when this method created the buffered wrapper, so only then is it released
        // here; a wrapper passed in by the caller is left for the caller to manage.
        boolean ownedSource = false;
        if (onlyRetrievePluginMetadata instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) onlyRetrievePluginMetadata;
        } else {
            ownedSource = true;
            bufferedStream = new RecyclableBufferedInputStream(onlyRetrievePluginMetadata, arrayPool);
        }
        // Reuse a pooled wrapper stream when one is available
        Queue<PooledInputStream> pool = PooledInputStream.pool;
        PooledInputStream parser;
        // The shared pool is an ArrayDeque, which is not thread-safe, so polling from it is done
        // while holding the queue's lock.
        synchronized (pool) {
            parser = (PooledInputStream) ((ArrayDeque) pool).poll();
        }
        // An empty pool returns null, in which case a new wrapper is created.
        if (parser == null) {
            parser = new PooledInputStream();
        }
        parser.wrapped = (bufferedStream);

        MarkEnforcingInputStream invalidatingStream =
                new MarkEnforcingInputStream(parser);
        Downsampler.DecodeCallbacks streamFactory =
                new DecodeCallback(bufferedStream, parser);

        try {
            return bitmapPool.decode(
                    invalidatingStream, width, height, options, streamFactory);
        } finally {
            // Being in finally, the release happens whether decode returns or throws.
            parser.release();
            if (ownedSource) {
                bufferedStream.release();
            }
        }
    }

    /**
     * Accepts every source; the cast throws ClassCastException if the source is not an
     * InputStream.
     */
    @Override
    public boolean handles(Object source, Options options) {
        InputStream inputStream = (InputStream) source;
        Objects.requireNonNull(bitmapPool);
        return true;
    }

    public static class DecodeCallback implements Downsampler.DecodeCallbacks {
        public final RecyclableBufferedInputStream stream;
        public final PooledInputStream parser;

        public DecodeCallback(RecyclableBufferedInputStream stream, PooledInputStream parser) {
            this.stream = stream;
            this.parser = parser;
        }

        @Override
        public void onObtainBounds() {
            // Extend the stream's limit to the full buffer length
            stream.fixMarkLimit();
        }

        @Override
        public void onDecodeComplete(BitmapPool format, Bitmap bitmap) {
            // A read failure recorded on the pooled wrapper during decoding surfaces here, after
            // the decoder has finished.
            IOException ioException = parser.error;
            if (ioException != null) {
                // Hand the bitmap back and rethrow the error caught while reading
                if (bitmap != null) {
                    format.put(bitmap);
                }
                throw sneakyThrow(ioException);
            }
        }

        // Throws a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
