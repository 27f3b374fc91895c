/*
 * InputStream that forwards every call to a wrapped stream. The read and skip methods catch
 * IOException, keep it in error and return -1 or 0 instead of throwing. release clears both fields
 * and offers the object to a shared static queue, so afterwards the wrapper has no stream until
 * wrapped is set again.
 */
package com.ads.admob;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class PooledInputStream extends InputStream {
    public static final Queue<PooledInputStream> pool;
    /**
     * Holds the last IOException caught by read or skip, so callers must check it to tell a
     * failure from end of stream; release resets it to null.
     */
    public IOException error;
    public InputStream wrapped;

    static {
        pool = Util.createQueue(0);
    }

    @Override
    public int available() throws IOException {
        return this.wrapped.available();
    }

    @Override
    public void close() throws IOException {
        this.wrapped.close();
    }

    @Override
    public void mark(int i) {
        this.wrapped.mark(i);
    }

    @Override
    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    @Override
    public int read(byte[] bArr) {
        try {
            return this.wrapped.read(bArr);
        } catch (IOException e) {
            this.error = e;
            return -1;
        }
    }

    public void release() {
        this.error = null;
        this.wrapped = null;
        Queue<PooledInputStream> queue = pool;
        // The queue is shared across threads, so offers are synchronized on it.
        synchronized (queue) {
            queue.offer(this);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        this.wrapped.reset();
    }

    @Override
    public long skip(long j) {
        try {
            return this.wrapped.skip(j);
        } catch (IOException e) {
            this.error = e;
            return 0L;
        }
    }

    @Override
    public int read(byte[] bArr, int i, int i2) {
        try {
            return this.wrapped.read(bArr, i, i2);
        } catch (IOException e) {
            this.error = e;
            return -1;
        }
    }

    @Override
    public int read() {
        try {
            return this.wrapped.read();
        } catch (IOException e) {
            this.error = e;
            return -1;
        }
    }
}
