/*
 * Reads text lines from a byte stream through an 8 KB buffer. Lines are split on LF, one CR just
 * before the LF is dropped, and each line is decoded with the one charset the constructor accepts.
 * readLine and close synchronize on the stream. close nulls the buffer, which readLine checks
 * before reading. End of stream is signalled by an EOFException from fillBuffer, not by a null
 * line; this includes a last line that has no LF.
 */
package com.ads.admob;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {

    public final InputStream stream;

    public final Charset charset;

    public byte[] buffer;

    public int bufferPos;

    public int bufferLimit;

    /**
     * throw null raises NullPointerException for a missing charset; any charset other than
     * EncodingUtil.SUPPORTED_CHARSET is rejected.
     */
    public LineReader(InputStream inputStream,Charset charset) {
        if (charset == null) {
            throw null;
        }
        if (!charset.equals(EncodingUtil.SUPPORTED_CHARSET)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = inputStream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    /**
     * Replaces the whole buffer contents, resetting bufferPos to 0 and bufferLimit to the byte
     * count read.
     */
    public final void fillBuffer() throws IOException {
        InputStream inputStream = this.stream;
        byte[] arr = this.buffer;
        int n;
        if ((n = inputStream.read(arr, 0, arr.length)) != -1) {
            this.bufferPos = 0;
            this.bufferLimit = n;
            return;
        }
        throw new EOFException();
    }

    public String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.bufferPos >= this.bufferLimit) {
                fillBuffer();
            }
            // Example: buffered bytes "ab\r\n" from position 0 find LF at 3; byte 2 is CR, so the
            // line is "ab" and bufferPos becomes 4.
            for (int n = this.bufferPos; n != this.bufferLimit; n++) {
                byte[] arr = this.buffer;
                if (arr[n] == 10) {
                    int n3 = this.bufferPos;
                    int n2;
                    // An LF at the very start gives an empty line without looking at the byte
                    // before bufferPos.
                    if (n != n3) {
                        // Drop a trailing CR before the LF
                        n2 = n - 1;
                        if (arr[n2] != 13) {
                            n2 = n;
                        }
                    } else {
                        n2 = n;
                    }
                    String s = new String(arr, n3, n2 - n3, this.charset.name());
                    this.bufferPos = n + 1;
                    return s;
                }
            }
            // The line continues past the buffer: collect it across refills
            ByteArrayOutputStream out = new ByteArrayOutputStream(this.bufferLimit - this.bufferPos + 80) {

                @Override
                public String toString() {
                    // Only bytes before the LF reach this stream, so one trailing CR is stripped
                    // here, even when the CR and LF fell into different buffer fills.
                    int n = this.count > 0 && this.buf[this.count - 1] == 13 ? this.count - 1 : this.count;
                    try {
                        return new String(this.buf, 0, n, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(this.buffer, this.bufferPos, this.bufferLimit - this.bufferPos);
                // A limit of -1 makes the next readLine refill if fillBuffer throws, instead of
                // returning bytes already copied out.
                this.bufferLimit = -1;
                fillBuffer();
                for (int n = this.bufferPos; n != this.bufferLimit; n++) {
                    byte[] arr = this.buffer;
                    if (arr[n] == 10) {
                        // Skips a zero-length write when the refilled buffer starts with the LF.
                        if (n != this.bufferPos) {
                            out.write(arr, this.bufferPos, n - this.bufferPos);
                        }
                        this.bufferPos = n + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.stream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }
}
