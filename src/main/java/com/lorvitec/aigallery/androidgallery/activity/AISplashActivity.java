/*
 * Runs the launch screen. It sets up a listener for the Home and Recent Apps keys, requests ad
 * consent info and, once ads may be requested, initialises the ads SDK, the app-open manager and
 * Firebase Remote Config. One second after initAds it fetches remote config again, loads three
 * interstitials and, unless the timeout has already fired, loads an app-open ad through
 * SplashAdLoadCallback. Control leaves through openNextScreen. That method is reached from the
 * forty-second timeout, from the app-open ad's dismiss or show-failure callbacks, or from
 * showAppOpenAd when no ad can be shown and isStartActivity is true. The timeout flag is shared
 * state: once it is true, no app-open ad is requested or shown.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ads.HR_AppOpenManager;
import com.lorvitec.aigallery.androidgallery.app.AIApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ads.admob.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.ConsentUpdateFailureListener;
import com.ads.admob.ConsentUpdateSuccessListener;
import com.ads.admob.PermissionHelper;
import com.ads.admob.RemoteConfigCompleteListener;
import com.ads.admob.SplashAdLoadCallback;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class AISplashActivity extends AppCompatActivity implements AdManager.AdSession {
    public static final int defaultCode = 0;
    /**
     * When false, showAppOpenAd's no-ad branch opens no next screen.
     */
    public boolean isStartActivity = false;
    public LinearLayout adsView;
    public RelativeLayout mainView;

    public ConsentInformation consentInformation;
    public Handler handler;
    /**
     * Holds the load callback for the app-open request. The timeout runnable sets it back to null.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public Runnable runnable;
    /**
     * Set by the forty-second runnable and by showAppOpenAd's no-ad branch. Once true, the config
     * callback requests no app-open ad and showAppOpenAd shows none.
     */
    public boolean timeout = false;

    /**
     * Null until an ad is held. showAppOpenAd needs it non-null, and dismissal or the no-ad branch
     * sets it back to null.
     */
    public AppOpenAd appOpenAd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the decor view focusable. On API 26 and up, where setFocusedByDefault exists, it
        // also becomes focused by default, so it can take key focus.
        getWindow().getDecorView().setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setFocusedByDefault(true);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ai_activity_splash);

        handler = new Handler();


        // On Home or Recent Apps the listener calls onResume directly. The watcher's receiver is
        // then registered on the watcher's context with the watcher's filter.
        HomeKeyWatcher mHomeKeyWatcher = new HomeKeyWatcher(this);
        mHomeKeyWatcher.listener = new HomeKeyWatcher.HomeKeyListener() {
            @Override
            public void onHomeKey() {

                AISplashActivity.this.onResume();
                Log.d("cjhekac", "ifffff");
            }
            @Override
            public void onRecentApps() {
                AISplashActivity.this.onResume();
                Log.d("cjhekac", "asdasdasdasdsa");
            }
        };
        HomeKeyWatcher.SystemDialogReceiver receiver = mHomeKeyWatcher.receiver = mHomeKeyWatcher.new SystemDialogReceiver();
        mHomeKeyWatcher.context.registerReceiver(receiver, mHomeKeyWatcher.filter);

        adsView = (LinearLayout) findViewById(R.id.Adssview);
        mainView = (RelativeLayout) findViewById(R.id.mainview);

        adsView.setVisibility(View.GONE);
        mainView.setVisibility(View.VISIBLE);

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        this.consentInformation = zzc.zza(this).zzb();
        // The update runs asynchronously with ConsentUpdateSuccessListener and the shared failure
        // listener. Because canRequestAds is read right after the request, it may not yet reflect
        // this update.
        this.consentInformation.requestConsentInfoUpdate(this, params, new ConsentUpdateSuccessListener(this), ConsentUpdateFailureListener.INSTANCE);

        if (this.consentInformation.canRequestAds()) {
            initAds();
        }

        // Background services start only when PermissionHelper reports that every permission it
        // checks is granted.
        if (PermissionHelper.hasAllPermissions(this)) {
            PermissionHelper.startBackgroundServices(this);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 0 is KeyEvent.ACTION_DOWN. Only presses of the four listed keys show a toast and are
        // consumed; every other key falls through to default handling.
        if (event.getAction() == 0) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_H:
                    Toast.makeText(getApplicationContext(), "KEYCODE_HOME pressed", Toast.LENGTH_SHORT).show();
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    Toast.makeText(getApplicationContext(), "LEFT pressed", Toast.LENGTH_SHORT).show();
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    Toast.makeText(getApplicationContext(), "RIGHT pressed", Toast.LENGTH_SHORT).show();
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    Toast.makeText(getApplicationContext(), "CENTER pressed", Toast.LENGTH_SHORT).show();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void initAds() {
        // getAndSet makes initAds run once per activity instance. The first call flips the flag
        // and continues, and later calls return at once.
        if (adsStarted.getAndSet(true)) return;

        MobileAds.initialize(this);
        AIApplication app = (AIApplication) getApplication();
        new HR_AppOpenManager(Objects.requireNonNull(app));

        FirebaseApp.initializeApp(this);
        AdManager.remoteConfig = FirebaseRemoteConfig.getInstance();
        AdManager.remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(0)
                .build());
        // fetch(0) uses a minimum fetch interval of zero, so cached values are not reused. The
        // result of fetchAndActivate then goes to RemoteConfigCompleteListener.
        AdManager.remoteConfig.fetch(0);
        AdManager.remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigCompleteListener(this));


        // Timeout path. After forty seconds it marks timeout, drops the load callback and opens
        // the next screen, whatever state the ad is in.
        runnable = new Runnable() {
            @Override
            public void run() {
                Log.d("SplashInter", "finish 5 second then");
                Log.d("AppOpenManager", "finish 5 second then");
                timeout = true;
                loadCallback = null;
                Log.d("checkintent", "runnable_intent");
                openNextScreen();
            }
        };
        // A new Handler replaces the one created in onCreate. runnable is posted on this handler,
        // and openNextScreen and onDestroy remove it from the same one.
        handler = new Handler();
        handler.postDelayed(runnable, 40 * 1000);
        // One second later the config is fetched again. Only a successful fetch loads values and
        // requests ads; a failure just logs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.remoteConfig.fetch(0);
                AdManager.remoteConfig.fetchAndActivate()
                        .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(@NonNull Task<Boolean> task) {
                                Log.d("SplashInter", "rassss  refresh--" + task);
                                if (task.isSuccessful()) {
                                    boolean updated = task.getResult();
                                    Log.d("SplashInter", "update  refresh--" + updated);
                                    // Loads the remote values before AppOpenAd.load below reads
                                    // AdManager.openAdId.
                                    AdManager.loadRemoteConfigValues();
                                    Log.d("AppOpenManager", "admobInterstitialGameexitAds--" + updated);
                                    Log.d("AppOpenManager", "admob_openAds_id add --" + AdManager.openAdId);
                                    Log.d("AppOpenManager", "add --" + AdManager.splashAdId);
                                    Log.d("AppOpenManager", "add idd--" + updated);
                                    AdManager.loadInterstitial1(AISplashActivity.this);
                                    AdManager.loadInterstitial2(AISplashActivity.this);
                                    AdManager.loadInterstitial3(AISplashActivity.this);
                                    Log.d("SplashInter", "bannerid:- " + AdManager.banner1AdId);
                                    if (!timeout) {
                                        Log.d("AppOpenManager", "firsthandcall_oncreate");
                                        // An app-open ad that is already held is not requested
                                        // again.
                                        if (appOpenAd != null) {
                                            Log.d("EditMagicalAds splash", "isAdAvailable return");
                                            Log.d("AppOpenManager", "isAdAvailable return");
                                        } else {
                                            loadCallback = new SplashAdLoadCallback(AISplashActivity.this);
                                            AdRequest request = new AdRequest.Builder().build();
                                            // timeout is checked again right before the load,
                                            // along with appOpenAd being null.
                                            if (!timeout) {
                                                if (appOpenAd == null) {
                                                    AppOpenAd.load(AISplashActivity.this, AdManager.openAdId, request, 1, loadCallback);
                                                }
                                            } else {
                                                Log.d("AppOpenManager", "Open Ads Not load");
                                            }
                                        }
                                        Log.d("AppOpenManager", "start fetchAd()-refresh");
                                    }
                                    Log.d("SplashInter", "Fetch Succeeded...");
                                } else {
                                    Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
                                }
                            }
                        });
            }
        }, 1000);
    }

    /**
     * Shows the held app-open ad if one is held and none is already showing. Otherwise it clears
     * the ad state, sets timeout, and opens the next screen only when isStartActivity is true.
     */
    public void showAppOpenAd() {
        Log.d("AppOpenManager", "call showAdIfAvailable.");
        if (!adShowing && appOpenAd != null) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dismissal clears the ad and the showing flag before moving on, so a
                            // used ad is not shown again.
                            appOpenAd = null;
                            adShowing = false;

                            Log.d("AppOpenManager", "onAdDismissedFullScreenContent.");
                            try {
                                Log.d("checkintent", "showad_avaliable");
                                Log.d("intentlog", "intent4:");
                                openNextScreen();
                                Log.d("NETWORKCHECK", "splash onAdDismissedFullScreenContent");
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d("AppOpenManager", "onAdFailedToShowFullScreenContent.");
                            try {
                                Log.d("checkintent", "fail_to_load_intent");
                                Log.d("intentlog", "intent5:");
                                openNextScreen();
                                Log.d("NETWORKCHECK", "splash onAdFailtoshowFullScreenContent");
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("AppOpenManager", "onAdShowedFullScreenContent.");
                            // adShowing sends a second call into the no-ad branch while this ad is
                            // on screen.
                            adShowing = true;
                        }
                    };
            // After the timeout the ad is dropped quietly: no callback is set and nothing is
            // shown.
            if (!timeout) {
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(this);
            }
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            appOpenAd = null;
            adShowing = false;
            // Setting timeout stops the pending remote-config callback from loading another
            // app-open ad.
            timeout = true;
            try {
                Log.d("StartIntent", "Handler else.");
                if (isStartActivity) {
                    Log.d("checkintent", "fail_to_load_intent_else");
                    Log.d("intentlog", "intent2:");
                    openNextScreen();
                    Log.d("NETWORKCHECK", "splash Can not show ad");
                }
            } catch (Exception e2) {
                e2.getLocalizedMessage();
            }
        }
    }

    public boolean isAdLoaded = false;
    public boolean adShowing = false;

    /**
     * Each path out of the splash goes through here. Removing the timeout runnable first stops a
     * pending timeout from opening the next screen a second time.
     */
    public final void openNextScreen() {
        // The next screen opens once: a pending timeout would open it again.
        handler.removeCallbacks(runnable);
        // Users with every permission go to AITabActivity with position 5. Everyone else goes to
        // LanguageSelectActivity.
        if (PermissionHelper.hasAllPermissions(AISplashActivity.this)) {
            Intent intent = new Intent(AISplashActivity.this, AITabActivity.class);
            intent.putExtra("position", 5);
            startActivity(intent);
        } else {
            startActivity(new Intent(AISplashActivity.this, LanguageSelectActivity.class));
        }
    }

    /**
     * Guard read by initAds. It starts false and is never reset here, so the ads setup runs at
     * most once.
     */
    public final AtomicBoolean adsStarted = new AtomicBoolean(false);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the timeout runnable so that it cannot call openNextScreen after the activity
        // has been destroyed.
        this.handler.removeCallbacks(runnable);
    }
}
