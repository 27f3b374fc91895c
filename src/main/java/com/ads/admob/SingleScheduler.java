/*
 * A Scheduler that runs tasks on one scheduled executor, created per instance by
 * SchedulerPoolFactory with a thread factory named "RxSingleScheduler". scheduleDirect and every
 * worker from createWorker submit to that same executor. Each worker also records its tasks in its
 * own CompositeDisposable. Delays of zero or less mean immediate submission. When the executor
 * rejects a task, the error goes to RxErrors.onError and EmptyDisposable.INSTANCE is returned.
 */
package com.ads.admob;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler extends Scheduler {

    /**
     * Holds the executor; the constructor stores it with lazySet and each scheduling call reads it
     * with get.
     */
    public final AtomicReference<ScheduledExecutorService> executor = new AtomicReference<ScheduledExecutorService>();

    public static final NamedThreadFactory2 singleScheduler;

    public SingleScheduler() {
        this.executor.lazySet(SchedulerPoolFactory.a(singleScheduler));
    }

    @Override
    public SchedulerWorker createWorker() {
        return new SingleWorker(this.executor.get());
    }

    @Override
    public Disposable scheduleDirect(final Runnable runnable, final long n, final TimeUnit timeUnit) {
        Object marker = ScheduledRunnable.g;
        Objects.requireNonNull(runnable, "run is null");
        ScheduledRunnable task = new ScheduledRunnable(runnable);
        try {
            Future<?> future;
            // Negative delays are treated like zero and submitted without scheduling.
            if (n <= 0L) {
                future = this.executor.get().submit(task);
            } else {
                future = this.executor.get().schedule(task, n, timeUnit);
            }
            // The returned task carries its Future, linking the disposable to the queued work.
            task.setFuture(future);
            return task;
        } catch (RejectedExecutionException ex) {
            RxErrors.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    static {
        Executors.newScheduledThreadPool(0).shutdown();
        // Thread priority comes from the system property rx2.single-priority, default 5, clamped
        // to 1..10; for example 12 becomes 10 and 0 becomes 1.
        int priority = Math.max(1, Math.min(10, Integer.getInteger("rx2.single-priority", 5).intValue()));
        singleScheduler = new NamedThreadFactory2("RxSingleScheduler", priority, true);
    }

    public static final class SingleWorker extends SchedulerWorker {

        public final ScheduledExecutorService executor;

        public final CompositeDisposable composite;

        /**
         * Volatile so a dispose on one thread is seen by schedule on another.
         */
        public volatile boolean disposed;

        public SingleWorker(final ScheduledExecutorService executor) {
            this.executor = executor;
            this.composite = new CompositeDisposable(0);
        }

        @Override
        public void dispose() {
            // Repeated calls after the first leave the composite untouched.
            if (!this.disposed) {
                this.disposed = true;
                this.composite.dispose();
            }
        }

        @Override
        public Disposable schedule(final Runnable runnable, final long n, final TimeUnit timeUnit) {
            if (this.disposed) {
                return EmptyDisposable.INSTANCE;
            }
            Objects.requireNonNull(runnable, "run is null");
            ScheduledRunnableTask rXJava2ScheduledRunnableTask = new ScheduledRunnableTask(runnable, this.composite);
            // The task joins the composite before submission, so disposing the worker during
            // submission still reaches it.
            this.composite.add(rXJava2ScheduledRunnableTask);
            try {
                Future<?> future;
                if (n <= 0L) {
                    future = this.executor.submit((Callable<Object>) rXJava2ScheduledRunnableTask);
                } else {
                    future = this.executor.schedule((Callable<Object>) rXJava2ScheduledRunnableTask, n, timeUnit);
                }
                rXJava2ScheduledRunnableTask.setFuture(future);
                return rXJava2ScheduledRunnableTask;
            } catch (RejectedExecutionException ex) {
                // On rejection the worker disposes itself, so later schedule calls return
                // EmptyDisposable at once.
                this.dispose();
                RxErrors.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
        }
    }
}
