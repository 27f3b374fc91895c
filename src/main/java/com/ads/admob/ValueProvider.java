package com.ads.admob;

/**
 * Supplies a value of type T, given a Producer of that type.
 */
public interface ValueProvider {
    <T> T provide(Producer<T> producer);

    interface Producer<T> {
        T produce();
    }
}
