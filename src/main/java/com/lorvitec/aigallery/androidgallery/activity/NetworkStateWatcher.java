/*
 * Holds a context, a filter for the connectivity-change broadcast and a listener. The inner
 * Receiver reads the outer listener on each broadcast and calls onConnected or onDisconnected
 * according to the active network's state.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Turns the connectivity-change broadcast into connected and disconnected callbacks. The
 * constructor builds the filter but does not register the receiver.
 */
public class NetworkStateWatcher {

    public Context context;
    public IntentFilter intentFilter;
    public Listener listener;
    public Receiver receiver;

    public interface Listener {
        void onConnected();

        void onDisconnected();
    }

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while no listener is set are dropped with no callback, so a
            // listener attached later does not learn the current state until the next change.
            if (listener == null) {
                return;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // No active network (null) counts as disconnected, as does a network that exists but
            // is not connected.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                listener.onConnected();
            } else {
                listener.onDisconnected();
            }
        }
    }

    public NetworkStateWatcher(Context context2) {
        context = context2;
        intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    }
}
