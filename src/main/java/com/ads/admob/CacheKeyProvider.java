/*
 * Extends FileEncoder for Glide resources with a method that picks the EncodeStrategy from the
 * given Options.
 */
package com.ads.admob;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface CacheKeyProvider<T> extends FileEncoder<Resource<T>> {
   EncodeStrategy createKey(Options options);
}
