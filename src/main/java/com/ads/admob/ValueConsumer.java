/*
 * A callback that takes one value of type T and returns nothing.
 */
package com.ads.admob;

public interface ValueConsumer<T> {
    void accept(T value);
}
