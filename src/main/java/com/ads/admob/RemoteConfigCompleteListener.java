package com.ads.admob;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lorvitec.aigallery.androidgallery.activity.AISplashActivity;
import com.lorvitec.aigallery.androidgallery.ads.HR_AppOpenManager;

/**
 * End of a Remote Config fetchAndActivate. Started by the splash screen, it copies the ad unit
 * ids into AdManager; started by the app-open manager (which had no unit id), it gives the manager
 * its app-open id and loads an ad with it.
 */
public class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    public final AISplashActivity splashActivity;
    public final HR_AppOpenManager manager;

    public RemoteConfigCompleteListener(AISplashActivity splashActivity) {
        this.splashActivity = splashActivity;
        this.manager = null;
    }

    public RemoteConfigCompleteListener(HR_AppOpenManager manager) {
        this.splashActivity = null;
        this.manager = manager;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (!task.isSuccessful()) {
            Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
            return;
        }
        if (manager != null) {
            manager.adUnitId = manager.remoteConfig.getString("admob_app_open");
            Log.d("AppOpenManagerResume", "AD_UNIT_ID fetched: " + manager.adUnitId);
            // An empty id would only start another fetch.
            if (!manager.adUnitId.equals("")) {
                manager.loadAd();
            }
        } else {
            AdManager.loadRemoteConfigValues();
            Log.d("SplashInter", "Fetch Succeeded...");
        }
    }
}
