package com.ads.admob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

/**
 * CONNECTIVITY_CHANGE receiver of AppManager: records whether a network is connected and passes
 * the state on to the objects the monitor tracks.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public WeakReference<AppManager> monitorRef;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppManager monitor = monitorRef != null ? monitorRef.get() : null;
        if (monitor == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean connected = activeNetwork != null && activeNetwork.isConnected();
        monitor.currentState = connected;
        monitor.notifyListeners(connected);
    }
}
