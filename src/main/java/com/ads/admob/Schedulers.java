/*
 * Selects eligible work from the WorkManager database and hands it to schedulers. One transaction
 * reads a batch limited by the configuration and marks each spec in it as scheduled. The same
 * transaction also reads up to 200 of all eligible specs. After the transaction ends, the limited
 * batch goes only to schedulers with limited slots, and the larger list goes only to those
 * without.
 */
package com.ads.admob;

import android.os.Build;

import androidx.work.Configuration;
import androidx.work.Logger;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import java.util.List;

public class Schedulers {

    public static final String TAG = Logger.tagWithPrefix("Schedulers");

    public static void schedule(Configuration configuration, WorkDatabase workDatabase, List<Scheduler> schedulers2) {
        // Returns before any transaction opens when there is no scheduler, so no spec is marked as
        // scheduled.
        if (schedulers2 == null || schedulers2.size() == 0) {
            return;
        }
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();

        List<WorkSpec> eligibleWorkForScheduling;
        List<WorkSpec> allEligibleWorkSpecs;

        workDatabase.beginTransaction();
        try {
            // On API 23 the query limit is halved: 20 gives 10.
            int maxLimit = (Build.VERSION.SDK_INT == 23) ? configuration.getMaxSchedulerLimit() / 2 : configuration.getMaxSchedulerLimit();
            eligibleWorkForScheduling = workSpecDao.getEligibleWorkForScheduling(maxLimit);
            // This list is read but not marked here; only the limited batch receives a schedule
            // time.
            allEligibleWorkSpecs = workSpecDao.getAllEligibleWorkSpecsForScheduling(200);
            if (eligibleWorkForScheduling.size() > 0) {
                // One timestamp is shared by the whole batch, so every marked spec gets the same
                // schedule time.
                long curTimeMillis = System.currentTimeMillis();
                for (WorkSpec workSpec : eligibleWorkForScheduling) {
                    workSpecDao.markWorkSpecScheduled(workSpec.id, curTimeMillis);
                }
            }

            // Without this call, endTransaction would roll back the marks while the lists were
            // still dispatched below.
            workDatabase.setTransactionSuccessful();

        } finally {
            // In finally, so endTransaction() runs even when a query or an update throws.
            workDatabase.endTransaction();
        }

        // Dispatch starts only after endTransaction, so no scheduler call runs while the database
        // transaction is open.
        if (eligibleWorkForScheduling.size() > 0) {
            WorkSpec[] eligibleWorkArray = eligibleWorkForScheduling.toArray(new WorkSpec[eligibleWorkForScheduling
                    .size()]);
            // Delegate to the underlying schedulers.
            for (Scheduler scheduler : schedulers2) {
                if (scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(eligibleWorkArray);
                }
            }
        }

        if (allEligibleWorkSpecs.size() > 0) {
            WorkSpec[] allEligibleWorkArray = allEligibleWorkSpecs.toArray(new WorkSpec[allEligibleWorkSpecs.size()]);
            // Delegate to the underlying schedulers.
            for (Scheduler scheduler : schedulers2) {
                if (!scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(allEligibleWorkArray);
                }
            }
        }

    }

}
