/*
 * Input stream wrapper whose skip keeps going until the requested count is skipped or the stream
 * ends, rather than stopping after one short skip.
 */
package com.ads.admob;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FullySkippingInputStream extends FilterInputStream {
    public FullySkippingInputStream(InputStream inputStream) {
        super(inputStream);
    }


    @Override
    public long skip(long n) throws IOException {
        long remaining = n;
        while (remaining > 0) {
            long skipped = in.skip(remaining);
            // When the inner skip returns 0, one byte is read to tell a stall from end of stream;
            // -1 stops with a partial count.
            if (skipped == 0) {
                if (read() < 0) { // Check if it is the end of the stream
                    break;
                }
                skipped = 1; // Advance by one byte
            }
            remaining -= skipped;
        }
        return n - remaining;
    }
}
