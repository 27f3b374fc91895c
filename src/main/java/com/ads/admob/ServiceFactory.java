/*
 * Supplier that builds one of two services from four other suppliers, chosen by kind. Kind 0 makes
 * a SchedulerService from a context, an ItemStore and the scheduler config. Any other kind treats
 * the same four suppliers as an Executor, ItemStore, TaskScheduler and ValueProvider for a
 * WorkStarter. Every get call asks each supplier again and builds a new object.
 */
package com.ads.admob;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Supplier {
    public final int kind;
    public final Supplier<Context> contextProvider;
    public final Supplier<ItemStore> storageProvider;
    public final Supplier<com.google.android.datatransport.runtime.scheduling.jobscheduling.c> schedulerProvider;
    public final Supplier<TimeSource> clockProvider;

    /**
     * Both branches assign the four suppliers the same way, so kind only matters in get.
     */
    public ServiceFactory(Supplier supplier, Supplier supplier2, Supplier supplier3, Supplier supplier4, int i) {
        this.kind = i;
        if (i != 1) {
            this.contextProvider = supplier;
            this.storageProvider = supplier2;
            this.schedulerProvider = supplier3;
            this.clockProvider = supplier4;
            return;
        }
        this.contextProvider = supplier;
        this.storageProvider = supplier2;
        this.schedulerProvider = supplier3;
        this.clockProvider = supplier4;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                Context context = contextProvider.get();
                ItemStore store = storageProvider.get();
                com.google.android.datatransport.runtime.scheduling.jobscheduling.c config = schedulerProvider.get();
                // The clock is requested but not passed on.
                clockProvider.get();
                return new SchedulerService(context, store, config);
            }
            default:
                // These casts throw ClassCastException if the suppliers don't yield these types.
                return new WorkStarter((Executor) contextProvider.get(), (ItemStore) storageProvider.get(), (TaskScheduler) schedulerProvider.get(), (ValueProvider) clockProvider.get());
        }
    }
}
