/*
 * Shows an AdMob app-open ad each time the whole app comes to the foreground, and loads one when
 * none is ready. The constructor registers the instance for per-activity callbacks, which keep
 * currentActivity pointing at the last started or resumed activity. It also registers with
 * ProcessLifecycleOwner, whose ON_START event drives onStart. onStart shows the cached ad on
 * currentActivity, or calls loadAd to fetch one. loadAd needs adUnitId; while that is empty it
 * starts a Firebase Remote Config fetch and hands the result to RemoteConfigCompleteListener. The
 * ad, load callback, activity and flags are static, so all instances share them.
 */
package com.lorvitec.aigallery.androidgallery.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lorvitec.aigallery.androidgallery.app.AIApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ads.admob.AppOpenAdCallback;
import com.ads.admob.RemoteConfigCompleteListener;

public class HR_AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * While true, onStart neither shows an ad nor skips loading; in this class it is only read.
     */
    public static boolean isShowingAd = false;
    /**
     * One-shot flag: the next foreground start shows nothing and does not load, then the flag
     * resets to false.
     */
    public static boolean skipNextShow = false;

    public String adUnitId;
    /**
     * Loaded ad kept until shown; while it is non-null, loadAd returns without a new request, so
     * only one ad is held.
     */
    public static AppOpenAd appOpenAd = null;
    public static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static Activity currentActivity = null;

    public static AIApplication application;
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Both registrations use this instance, so its callbacks run for every activity and for each
     * process start from then on.
     */
    public HR_AppOpenManager(AIApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // A null or empty id means no request can be made, so remote config is fetched instead and
        // this method returns; the listener gets this manager.
        if (adUnitId == null || adUnitId.equals("")) {
            Log.d("AppOpenManagerResume", "AD_UNIT_ID null");

            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setFetchTimeoutInSeconds(0)
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            // A minimum fetch interval of 0 seconds asks for fresh values instead of cached ones;
            // fetchAndActivate then fetches again and applies the values.
            remoteConfig.fetch(0);
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new RemoteConfigCompleteListener(this));
            return;
        }

        // An ad is already cached, so the next onStart can show it and no new request is needed.
        if (appOpenAd != null) {
            return;
        }
        Log.d("AppOpenManagerResume", "open request");
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Cached for the next process ON_START, which shows it.
                        appOpenAd = ad;

                    }

                    /**
                     * Called when fails to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        // The request uses the application context rather than an activity and asks for a portrait
        // ad; the result arrives in loadCallback.
        AppOpenAd.load(
                application, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // An empty implementation of Application.ActivityLifecycleCallbacks.
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even if another activity has since become
        // current.
        currentActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Keeps the foreground activity so onStart has an activity to show the ad on.
        currentActivity = activity;
        Log.d("AppOpenManagerResume", "Will show ad. resumed");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        Log.d("AppOpenManagerResume", "Will show ad. onstart");
    }

    /**
     * Runs when the app as a whole comes to the foreground, not on every activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("AppOpenManagerResume", "onStart");
        // A skipped start returns before loadAd, so no request is made this time.
        if (skipNextShow) {
            skipNextShow = false;
            return;
        }

        if (!isShowingAd && appOpenAd != null) {
            Log.d("AppOpenManagerResume", "Will show ad.");

            // The content callback gets this manager so it can act on it when the ad is shown or
            // closed.
            AppOpenAdCallback fullScreenContentCallback =
                    new AppOpenAdCallback(this);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManagerResume", "Can not show ad.");
            // Reached when no ad is cached or one is showing; loadAd returns at once if an ad is
            // already cached.
            loadAd();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
