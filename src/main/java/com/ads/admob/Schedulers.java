package com.ads.admob;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public class Schedulers {

    public static final String TAG = LogTags.createTag("Schedulers");

    /**
     * With no schedulers, it returns before touching the database.
     */
    public static void schedule(androidx.work.b configuration, WorkDatabase workDatabase, List<Scheduler2> schedulers2) {
        if (schedulers2 == null || schedulers2.size() == 0) {
            return;
        }
        WorkSpecDao workSpecDao = workDatabase.q();

        List<WorkSpec> eligibleWorkForScheduling;
        List<WorkSpec> allEligibleWorkSpecs;

        workDatabase.c();
        try {
            // On API 23 the query limit is halved: h = 20 gives 10.
            int maxLimit = (Build.VERSION.SDK_INT == 23) ? configuration.h / 2 : configuration.h;
            eligibleWorkForScheduling = workSpecDao.getEligibleWorkForScheduling(maxLimit);
            // Capped at 200; this list goes only to schedulers without limited slots.
            allEligibleWorkSpecs = workSpecDao.getAllEligibleWorkForScheduling(200);
            if (eligibleWorkForScheduling.size() > 0) {
                long curTimeMillis = System.currentTimeMillis();
                for (WorkSpec workSpec : eligibleWorkForScheduling) {
                    // Every spec in the capped list is stamped with the same time.
                    workSpecDao.markWorkSpecScheduled(workSpec.id, curTimeMillis);
                }
            }

            workDatabase.k();

        } finally {
            // In finally, so g() runs even when a query or an update throws.
            workDatabase.g();
        }

        if (eligibleWorkForScheduling.size() > 0) {
            WorkSpec[] eligibleWorkArray = eligibleWorkForScheduling.toArray(new WorkSpec[eligibleWorkForScheduling
                    .size()]);
            // Delegate to the underlying schedulers.
            for (Scheduler2 scheduler : schedulers2) {
                // Limited-slot schedulers get only the capped, marked list.
                if (scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(eligibleWorkArray);
                }
            }
        }

        if (allEligibleWorkSpecs.size() > 0) {
            WorkSpec[] allEligibleWorkArray = allEligibleWorkSpecs.toArray(new WorkSpec[allEligibleWorkSpecs.size()]);
            // Delegate to the underlying schedulers.
            for (Scheduler2 scheduler : schedulers2) {
                // The other schedulers get the list of up to 200, which is not marked here.
                if (!scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(allEligibleWorkArray);
                }
            }
        }

    }

}
