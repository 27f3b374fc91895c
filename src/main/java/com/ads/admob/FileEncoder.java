/*
 * Contract for writing data of type T to a File under Glide Options, returning a boolean.
 */
package com.ads.admob;

import com.bumptech.glide.load.Options;

import java.io.File;

public interface FileEncoder<T> {
    boolean encode(T data, File file, Options options);
}
