package com.ads.admob;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Executor the media index services run their loading tasks on.
 */
public final class ExecutorProvider {

    private ExecutorProvider() {
    }

    /**
     * The shared AsyncTask thread pool.
     */
    public static Executor getExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }
}
