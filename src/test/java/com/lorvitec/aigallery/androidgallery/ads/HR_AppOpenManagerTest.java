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

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ads.admob.AppOpenAdCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.StartApp;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app-open ad shows when the app comes back to the foreground. The process starts as the
 * start does (the manifest's providers, lifecycle-process's initializer among them), so the
 * manager hears ON_START from ProcessLifecycleOwner as it registers itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.AppProcess.class)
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

    private HR_AppOpenManager manager;

    /**
     * Robolectric keeps library statics from one test to the next, while each test stands for a
     * new process: ProcessLifecycleOwner is put back as a new process has it (no screen started,
     * no observer of an earlier test), before the test and after it.
     */
    private static void newProcessLifecycle() {
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        Object[][] fresh = {{"mRegistry", new LifecycleRegistry(owner)}, {"mStartedCounter", 0},
                {"mResumedCounter", 0}, {"mPauseSent", true}, {"mStopSent", true}};
        try {
            for (Object[] value : fresh) {
                Field field = ProcessLifecycleOwner.class.getDeclaredField((String) value[0]);
                field.setAccessible(true);
                field.set(owner, value[1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void appStarts() {
        newProcessLifecycle();
        HR_AppOpenManager.appOpenAd = null;
        HR_AppOpenManager.isShowingAd = false;
        HR_AppOpenManager.skipNextShow = false;
        // as the splash creates it
        manager = new HR_AppOpenManager((AIApplication) RuntimeEnvironment.getApplication());
    }

    /** The loaded stand-in and this test's process lifecycle stay out of other tests. */
    @After
    public void dropLoadedAd() {
        HR_AppOpenManager.appOpenAd = null;
        HR_AppOpenManager.isShowingAd = false;
        newProcessLifecycle();
    }

    /** The SDK answers the manager's last load request with an ad. */
    private static LoadedAppOpenAd adArrives() {
        LoadedAppOpenAd ad = new LoadedAppOpenAd();
        HR_AppOpenManager.loadCallback.onAdLoaded(ad);
        return ad;
    }

    /** The user leaves the app with Home and comes back to the same screen. */
    private static void toBackgroundAndBack(ActivityController<?> screen) {
        screen.pause().stop();
        // the process counts as stopped 700 ms after its last screen stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCachedAdShowsOnceOverTheCurrentScreenWhenTheAppReturns() {
        ActivityController<IntroActivity> screen = Robolectric.buildActivity(IntroActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // first start: no id yet, so the id comes from Remote Config and an ad is requested
        assertEquals(FirebaseRemoteConfig.getInstance().getString("admob_app_open"), manager.adUnitId);
        LoadedAppOpenAd ad = adArrives();

        toBackgroundAndBack(screen);

        assertEquals(List.of(screen.get()), ad.shownIn);
        assertTrue(ad.callback instanceof AppOpenAdCallback);
        assertTrue(HR_AppOpenManager.isShowingAd);

        AppOpenAd.AppOpenAdLoadCallback requestBeforeDismiss = HR_AppOpenManager.loadCallback;
        ad.callback.onAdDismissedFullScreenContent();
        assertNull(HR_AppOpenManager.appOpenAd);
        assertFalse(HR_AppOpenManager.isShowingAd);
        // the next ad is requested at once
        assertNotSame(requestBeforeDismiss, HR_AppOpenManager.loadCallback);

        // that request is refused, so the next return shows nothing and asks again
        AppOpenAd.AppOpenAdLoadCallback requestBeforeReturn = HR_AppOpenManager.loadCallback;
        toBackgroundAndBack(screen);
        assertEquals(1, ad.shownIn.size());
        assertNull(HR_AppOpenManager.appOpenAd);
        assertNotSame(requestBeforeReturn, HR_AppOpenManager.loadCallback);
    }

    @Test
    public void leavingToRateTheAppSkipsTheAdOnTheReturnOnly() {
        ActivityController<AITabActivity> tab = Robolectric.buildActivity(AITabActivity.class,
                new Intent().putExtra("position", 5)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LoadedAppOpenAd ad = adArrives();
        tab.get().findViewById(R.id.nav_rate).performClick();

        toBackgroundAndBack(tab);
        assertTrue(ad.shownIn.isEmpty());
        assertSame(ad, HR_AppOpenManager.appOpenAd);

        toBackgroundAndBack(tab);
        assertEquals(List.of(tab.get()), ad.shownIn);
    }
}
