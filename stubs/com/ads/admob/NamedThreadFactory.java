/* Stand-in for AndroidX core's RequestExecutor.DefaultThreadFactory (package-private there): makes
 * threads with the given name that run at the given process priority. */
package com.ads.admob;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    public final String threadName;
    public final int priority;

    public NamedThreadFactory(String threadName, int priority) {
        this.threadName = threadName;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, threadName) {
            @Override
            public void run() {
                Process.setThreadPriority(priority);
                super.run();
            }
        };
    }
}
