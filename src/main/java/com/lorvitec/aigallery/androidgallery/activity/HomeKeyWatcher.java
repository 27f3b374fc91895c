/*
 * Turns the system's close-system-dialogs broadcast into callbacks on a HomeKeyListener, telling a
 * home-key press apart from the recent-apps key by the broadcast's "reason" extra. The constructor
 * builds the matching IntentFilter. The receiver reads the listener field at the moment each
 * broadcast arrives, so a listener set later is still used.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeKeyWatcher {

    public Context context;
    public IntentFilter filter;
    public HomeKeyListener listener;
    public SystemDialogReceiver receiver;


    public interface HomeKeyListener {
        void onHomeKey();

        void onRecentApps();
    }

    public class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the close-system-dialogs action is handled. Any reason other than "homekey" or
            // "recentapps" is logged but calls nothing, and with a null listener each broadcast is
            // only logged.
            if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    if (listener != null) {
                        if (reason.equals("homekey")) {
                            listener.onHomeKey();
                        } else if (reason.equals("recentapps")) {
                            listener.onRecentApps();
                        }
                    }
                }
            }
        }
    }

    public HomeKeyWatcher(Context context2) {
        context = context2;
        filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }
}
