package com.app.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors that run on the main (UI) thread, for {@link ValueObservable#observeOn}.
 */
public final class MainSchedulers {
    private MainSchedulers() {
    }

    /** Posts each task to the main looper, so views may be touched from it. */
    public static Executor mainThread() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
