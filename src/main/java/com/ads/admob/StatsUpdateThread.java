/*
 * Thread that records one occurrence of the event named by name and tag in the shared
 * AppRegistrar. While holding the registrar's lock, it stores the first context it sees, arms one
 * delayed FlushTask, increments the event's count and the pending total, and sends a report when
 * the pending total equals the send interval.
 */
package com.ads.admob;

import android.content.Context;

import java.util.HashMap;
import java.util.Timer;

public class StatsUpdateThread extends Thread {
   public Context context;
   public String name;
   public String tag;

   public StatsUpdateThread(Context context, String name, String tag) {
      this.context = context;
      this.tag = tag;
      this.name = name;
   }

   @Override
   public void run() {
      AppRegistrar registrar = AppRegistrar.instance;
      // The lock keeps count updates and timer creation from interleaving across threads.
      synchronized (registrar) {
         if (registrar.context == null) {
            registrar.context = this.context;
         }
         // first event starts a one-shot flush after five minutes
         if (registrar.timer == null) {
            (registrar.timer = new Timer()).schedule(new FlushTask(), 300000L);
         }
         HashMap map = registrar.getStats(this.name, this.tag);
         // The map from getStats must already hold a Long under count, or unboxing throws.
         map.put("count", (Long) map.get("count") + 1L);
         long count = registrar.sendPending += 1L;
         long threshold = registrar.sendInterval;
         // flush when the threshold is reached, then double it
         if (count == threshold) {
            // Doubling spaces later reports further apart; an interval of 10 becomes 20 after the
            // report.
            registrar.sendInterval = threshold * 2L;
            registrar.sendReport();
         }
      }
   }
}
