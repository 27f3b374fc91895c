/* Stand-in for Glide's DiskLruCacheFactory, with only what the tree's copies name: the type of
 * its cache-directory getter. The tree's getter (ContextStringPair) declares no method, so this
 * one declares none either. */
package com.ads.admob;

public class CacheDirectoryFactory {

    /** Stands for DiskLruCacheFactory.CacheDirectoryGetter. */
    public interface DirectoryGetter {
    }
}
