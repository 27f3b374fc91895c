package com.app.common;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background executors for {@link ValueObservable#subscribeOn}.
 */
public final class WorkSchedulers {
    /**
     * For blocking work such as decoding and writing image files: a pool that grows as needed and
     * reuses idle threads.
     */
    public static final Executor io = Executors.newCachedThreadPool();

    private WorkSchedulers() {
    }
}
