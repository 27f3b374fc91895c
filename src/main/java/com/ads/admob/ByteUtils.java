/*
 * Static helpers: thin wrappers over android.system.Os for file descriptors and over
 * MediaMetadataRetriever, plus byte and array utilities for prefix checks, widening int arrays,
 * quiet closing and hex formatting.
 */
package com.ads.admob;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.Closeable;
import java.io.FileDescriptor;

public class ByteUtils {
    public static class FileDescriptorCompat {
        public static void close(FileDescriptor fd) throws ErrnoException {
            Os.close(fd);
        }

        /**
         * The new descriptor refers to the same open file and shares its offset, and each
         * descriptor must be closed separately.
         */
        public static FileDescriptor dup(FileDescriptor oldFd) throws ErrnoException {
            return Os.dup(oldFd);
        }

        public static long seek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
            return Os.lseek(fd, offset, whence);
        }
    }

    public static class MediaRetrieverCompat {
        public static void setDataSource(MediaMetadataRetriever retriever, MediaDataSource dataSource) {
            retriever.setDataSource(dataSource);
        }
    }

    /**
     * A null prefix gives false, an empty prefix gives true, and null data throws. Example: data
     * {1,2,3} matches prefix {1,2}, while prefix {1,2,3,4} fails the length check before any
     * element is read.
     */
    public static boolean startsWith(byte[] data, byte[] prefix) {
        if (prefix == null) {
            return false;
        }
        if (data.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * An int[] is widened into a new long[] of the same length, a long[] is returned as is, and
     * anything else, null included, gives null.
     */
    public static long[] toLongArray(Object value) {
        if (value instanceof int[]) {
            int[] src = (int[]) value;
            long[] dst = new long[src.length];
            for (int i = 0; i < src.length; i++) {
                dst[i] = src[i];
            }
            return dst;
        } else if (value instanceof long[]) {
            return (long[]) value;
        } else {
            return null;
        }
    }

    /**
     * Checked exceptions from close are swallowed, and RuntimeExceptions are rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException throwable) {
                throw throwable;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Formatter prints a negative Byte as unsigned, so {0x0a, -1} yields "0aff".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", Byte.valueOf(bytes[i])));
        }
        return sb.toString();
    }
}
