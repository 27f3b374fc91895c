package com.lorvitec.aigallery.androidgallery.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ads.admob.AppOpenAdCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.IntroActivity;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.app.AIApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * J8: the app-open ad shows when the app comes back to the foreground. On a device the process
 * lifecycle comes from lifecycle-process's provider, which this build's manifest does not merge;
 * here a LifecycleRegistry stands for it and the manager observes it as it observes the process.
 */
@RunWith(RobolectricTestRunner.class)
public class HR_AppOpenManagerTest {

    /** A loaded app-open ad; showing it reports "shown" to its callback as the SDK does. */
    static class LoadedAppOpenAd extends AppOpenAd {
        final List<Activity> shownIn = new ArrayList<>();
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownIn.add(activity);
            callback.onAdShowedFullScreenContent();
        }
    }

    /** Stands for the app process's lifecycle. */
    static class Process implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }

        void toBackgroundAndBack() {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private final Process process = new Process();
    private HR_AppOpenManager manager;

    @Before
    public void appStarts() {
        HR_AppOpenManager.appOpenAd = null;
        HR_AppOpenManager.isShowingAd = false;
        HR_AppOpenManager.skipNextShow = false;
        // as the splash creates it
        manager = new HR_AppOpenManager((AIApplication) RuntimeEnvironment.getApplication());
        process.registry.addObserver(manager);
        process.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The loaded stand-in stays out of other tests. */
    @After
    public void dropLoadedAd() {
        HR_AppOpenManager.appOpenAd = null;
        HR_AppOpenManager.isShowingAd = false;
    }

    /** The SDK answers the manager's last load request with an ad. */
    private static LoadedAppOpenAd adArrives() {
        LoadedAppOpenAd ad = new LoadedAppOpenAd();
        HR_AppOpenManager.loadCallback.onAdLoaded(ad);
        return ad;
    }

    @Test
    public void theCachedAdShowsOnceOverTheCurrentScreenWhenTheAppReturns() {
        // first start: no id yet, so the id comes from Remote Config and an ad is requested
        assertEquals(FirebaseRemoteConfig.getInstance().getString("admob_app_open"), manager.adUnitId);
        LoadedAppOpenAd ad = adArrives();
        Activity screen = Robolectric.buildActivity(IntroActivity.class).setup().get();

        process.toBackgroundAndBack();

        assertEquals(List.of(screen), ad.shownIn);
        assertTrue(ad.callback instanceof AppOpenAdCallback);
        assertTrue(HR_AppOpenManager.isShowingAd);

        AppOpenAd.AppOpenAdLoadCallback requestBeforeDismiss = HR_AppOpenManager.loadCallback;
        ad.callback.onAdDismissedFullScreenContent();
        assertNull(HR_AppOpenManager.appOpenAd);
        assertFalse(HR_AppOpenManager.isShowingAd);
        // the next ad is requested at once
        assertNotSame(requestBeforeDismiss, HR_AppOpenManager.loadCallback);

        process.toBackgroundAndBack();
        assertEquals(1, ad.shownIn.size());
    }

    @Test
    public void leavingToRateTheAppSkipsTheAdOnTheReturnOnly() {
        LoadedAppOpenAd ad = adArrives();
        AITabActivity tab = Robolectric.buildActivity(AITabActivity.class,
                new Intent().putExtra("position", 5)).setup().get();
        tab.findViewById(R.id.nav_rate).performClick();

        process.toBackgroundAndBack();
        assertTrue(ad.shownIn.isEmpty());
        assertSame(ad, HR_AppOpenManager.appOpenAd);

        process.toBackgroundAndBack();
        assertEquals(List.of(tab), ad.shownIn);
    }
}
