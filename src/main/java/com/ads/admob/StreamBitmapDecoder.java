package com.ads.admob;

import android.graphics.Bitmap;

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
    public final BitmapPool bitmapPool;
    public final ArrayPool arrayPool;

    public StreamBitmapDecoder(BitmapPool bitmapPool, ArrayPool byteArrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = byteArrayPool;
    }

    @Override
    public DataFetcher decode(Object source, int width, int height, EncodeOptions options) throws IOException {
        // A source that is not an InputStream throws ClassCastException here.
        InputStream onlyRetrievePluginMetadata = (InputStream) source;
        RecyclableStream bufferedStream;
        boolean ownedSource = false;
        // A RecyclableStream passed in stays the caller's to release; only a wrapper created here
        // is released in the finally block.
        if (onlyRetrievePluginMetadata instanceof RecyclableStream) {
            bufferedStream = (RecyclableStream) onlyRetrievePluginMetadata;
        } else {
            ownedSource = true;
            bufferedStream = new RecyclableStream(onlyRetrievePluginMetadata, arrayPool);
        }
        // Reuse a pooled wrapper stream when one is available
        Queue<PooledInputStream> pool = PooledInputStream.pool;
        PooledInputStream parser;
        // The pool is a shared static queue, so polling happens under its lock.
        synchronized (pool) {
            parser = (PooledInputStream) ((ArrayDeque) pool).poll();
        }
        if (parser == null) {
            parser = new PooledInputStream();
        }
        parser.wrapped = (bufferedStream);

        MarkEnforcingStream invalidatingStream =
                new MarkEnforcingStream(parser);
        BitmapPool.DecodeCallbacks streamFactory =
                new DecodeCallback(bufferedStream, parser);

        try {
            return bitmapPool.decode(
                    invalidatingStream, width, height, options, streamFactory);
        } finally {
            parser.release();
            if (ownedSource) {
                bufferedStream.release();
            }
        }
    }

    /**
     * Accepts every source; a null bitmapPool makes this throw NullPointerException instead.
     */
    @Override
    public boolean handles(Object source, EncodeOptions options) {
        InputStream inputStream = (InputStream) source;
        Objects.requireNonNull(bitmapPool);
        return true;
    }

    public static class DecodeCallback implements BitmapPool.DecodeCallbacks {
        public final RecyclableStream stream;
        public final PooledInputStream parser;

        public DecodeCallback(RecyclableStream stream, PooledInputStream parser) {
            this.stream = stream;
            this.parser = parser;
        }

        @Override
        public void onDecodeFinished() {
            // Extend the stream's limit to the full buffer length
            synchronized (stream) {
                stream.limit = stream.buffer.length;
            }
        }

        @Override
        public void onBitmapReady(BitmapFormat format, Bitmap bitmap) {
            // An error recorded while reading takes precedence over a decoded bitmap.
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
