package com.app.common;

/**
 * One transformation step of a {@link ValueObservable}; it runs on the subscribeOn executor, and
 * an exception it throws reaches the observer's onError.
 */
public interface MapFunction<T, R> {
    R apply(T value) throws Exception;
}
