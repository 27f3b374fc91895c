/*
 * Queues each submitted task inside a Task2 wrapper. When a task finishes, its wrapper pulls the
 * next one, so at most one queued task is handed to the wrapped executor at a time. The queue and
 * the active field are changed only under lock.
 */
package com.ads.admob;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs submitted tasks one after another on the wrapped executor.
public class SerialExecutor implements Executor {
    public final Executor executor;
    public final ArrayDeque<Task2> tasks;
    public final Object lock;
    /**
     * The wrapper last handed to the executor; it is null when the queue ran dry.
     */
    public volatile Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
        this.tasks = new ArrayDeque<>();
        this.lock = new Object();
    }

    @Override
    public void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new Task2(this, runnable));
            // A chain is started only when idle; otherwise the finishing task's scheduleNext picks
            // this one up.
            if (this.active == null) {
                this.scheduleNext();
            }
        }

    }

    public void scheduleNext() {
        synchronized (this.lock) {
            // Polling an empty queue sets active to null, which lets the next execute restart the
            // chain.
            if ((this.active = this.tasks.poll()) != null) {
                this.executor.execute(this.active);
            }

        }
    }

    public static class Task2 implements Runnable {
        public final SerialExecutor serial;
        public final Runnable runnable;

        public Task2(SerialExecutor serial, Runnable runnable) {
            this.serial = serial;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } finally {
                // Runs in finally, so a task that throws still passes control to the next one.
                serial.scheduleNext();
            }

        }
    }
}
