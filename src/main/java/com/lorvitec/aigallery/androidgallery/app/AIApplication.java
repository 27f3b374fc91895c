/*
 * The app's Application class: it sets up shared state at start and releases tracked ad objects
 * when memory is low. onCreate initializes AppManager and StrictMode, installs secondary dex files
 * when the VM lacks multidex, then stores the instance and default SharedPreferences in static
 * fields. It also applies a saved language, initializes Firebase Analytics and registers activity
 * callbacks that only log. The static instance, preferences and context fields are set only in
 * onCreate, so getThemeName and other static users depend on onCreate having run.
 */
package com.lorvitec.aigallery.androidgallery.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ads.admob.TextBuilder;
import com.ads.admob.MultiDexInstaller;
import com.ads.admob.TrackedObject;
import com.ads.admob.AppManager;
import com.ads.admob.LocaleHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AIApplication extends Application {
    /**
     * Assigned in onCreate; getInstance builds one with new if it is called before that.
     */
    public static AIApplication instance;
    /**
     * Default SharedPreferences, set in onCreate; getThemeName fails with a NullPointerException
     * if used before then.
     */
    public static SharedPreferences preferences;
    public static Context context;
    public static synchronized AIApplication getInstance() {
        if (instance == null) {
            instance = new AIApplication();
        }
        return instance;
    }

    public synchronized String getThemeName() {
        // Returns "Blue" when no theme has been saved.
        return preferences.getString("theme_namelotus", "Blue");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("InterstitialAds","PackApplication call");

        context = this;
        AppManager.init(this);
        AppManager.init(this);
        // A builder with no detections set, so the VM policy checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Install secondary dex files unless the VM already supports multidex.
        Log.i("MultiDex", "Installing application");
        // VMs that load multidex natively skip installation altogether.
        if (MultiDexInstaller.vmHasMultidex) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                } else {
                    MultiDexInstaller.install(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir),
                            "secondary-dexes", "", true);
                    Log.i("MultiDex", "install done");
                }
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any install failure is rethrown with the cause's message, so app startup stops.
                throw new RuntimeException(TextBuilder.create("MultiDex installation failed (").append(e.getMessage())
                        .append(").").toString());
            }
        }

        // Replaces any object made earlier by getInstance with the real application.
        AIApplication.instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A language picked on a language screen applies again at each start.
        if (preferences.contains("app_language")) {
            LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
        }
        // permitAll lets the main thread do disk and network work without StrictMode complaints.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        FirebaseAnalytics.getInstance(AIApplication.this);
        // These callbacks only write log lines and keep no state.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d("ssscheckflag", "onactivity startyes");

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("ssscheckflag", "onActivityResumed startyes");

                Log.d("checkflag", "resume");


            }

            @Override
            public void onActivityPaused(Activity activity) {


                Log.d("ssscheckflag", "onActivityPaused startyes");
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d("ssscheckflag", "onActivityDestroyed startyes");

                Log.d("BackGround", "onActivityDestroyed");
            }
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // AppManager must have been initialized first, as onCreate does; otherwise low memory
        // raises this exception.
        if (AppManager.instance == null) {
            throw new IllegalStateException("call init(Context) in your application class before calling getInstance()");
        }
        AppManager adsManager = AppManager.instance;
        List<WeakReference<TrackedObject>> callbackList = adsManager.references;
        if (callbackList != null) {
            // Each weak reference is cleared and removed through the iterator before release runs,
            // leaving the list empty; null entries are simply removed.
            for (Iterator<WeakReference<TrackedObject>> it = callbackList.iterator(); it.hasNext();) {
                WeakReference<TrackedObject> weakReference = it.next();
                if(weakReference!=null){
                    weakReference.clear();
                }
                it.remove();
            }
            adsManager.release();
        }
    }
}
