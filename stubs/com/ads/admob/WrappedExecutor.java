/* Stand-in for Google Data Transport's SafeLoggingExecutor (not served here): runs each task on the
 * wrapped executor and logs, instead of throwing, whatever a task throws. */
package com.ads.admob;

import android.util.Log;

import java.util.concurrent.Executor;

public class WrappedExecutor implements Executor {
    private final Executor delegate;

    public WrappedExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(() -> {
            try {
                command.run();
            } catch (Exception e) {
                Log.e("Executor", "Background execution failure.", e);
            }
        });
    }
}
