package com.ads.admob;

public interface CacheKeyProvider<T> extends FileEncoder<DataFetcher<T>> {
   com.bumptech.glide.load.c createKey(EncodeOptions options);
}
