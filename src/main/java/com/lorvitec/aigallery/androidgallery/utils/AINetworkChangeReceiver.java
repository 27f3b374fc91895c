/*
 * On each connectivity broadcast, asks ConnectivityManager for the active network and saves true
 * only when one exists and reports itself connected, so the stored flag follows the latest
 * broadcast.
 */
package com.lorvitec.aigallery.androidgallery.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ads.admob.AppPrefs;

/**
 * CONNECTIVITY_CHANGE receiver registered by AITabActivity: stores whether a network is connected
 * (AppPrefs.setConnected, key "isconnectedlotus").
 */
public class AINetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network, for example in airplane mode, the null check gives false.
        AppPrefs.setConnected(context, activeNetwork != null && activeNetwork.isConnected());
    }
}
