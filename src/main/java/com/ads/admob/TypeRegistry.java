package com.ads.admob;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a mutable list of entries, each pairing a resource class with the FileEncoder for that
 * type.
 */
public class TypeRegistry {
    public final List<Entry<?>> entries = new ArrayList<>();

    public static final class Entry<T> {
        public final Class<T> resourceClass;
        public final FileEncoder<T> encoder;

        public Entry(Class<T> resourceClass, FileEncoder<T> encoder) {
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }
    }
}
