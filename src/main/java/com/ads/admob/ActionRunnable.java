/*
 * Runnable that calls notifyDataSetChanged on the held MomentAdapter, printing any exception's
 * stack trace instead of letting it escape run.
 */
package com.ads.admob;

public class ActionRunnable implements Runnable {
    public final MomentFragment.MomentAdapter action;

    public ActionRunnable(MomentFragment.MomentAdapter momentAdapter) {
        this.action = momentAdapter;
    }

    @Override
    public void run() {
        try {
            this.action.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
