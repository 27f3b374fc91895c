/* Stand-in for the cloud library's statistics timer task (not served here): when the timer
 * fires it has AppRegistrar send the collected usage counts. Only StatsUpdateThread schedules
 * it, and nothing in the app or the storage stand-in starts that thread. */
package com.ads.admob;

import java.util.TimerTask;

public class FlushTask extends TimerTask {
    @Override
    public void run() {
        AppRegistrar.instance.sendReport();
    }
}
