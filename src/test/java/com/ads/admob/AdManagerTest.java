package com.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.activity.IntroActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The ad plumbing as the screens use it (the ads themselves are stand-ins that never fill). */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** An interstitial that has loaded; showing it runs its full-screen callback as the SDK does. */
    static class LoadedInterstitial extends InterstitialAd {
        final List<Integer> shownAtCall = new ArrayList<>();
        int call;
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownAtCall.add(call);
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        }
    }

    /** The ad state of a fresh process whose Remote Config has supplied the ids (except where a test says). */
    @Before
    public void freshProcess() {
        AdManager.splashAdId = AdManager.interstitial2AdId = AdManager.interstitial3AdId = "unit";
        AdManager.nativeAdId1 = AdManager.nativeAdId2 = AdManager.nativeAdId3 = "unit";
        AdManager.banner1AdId = AdManager.banner2AdId = AdManager.banner3AdId = "unit";
        AdManager.splashInterstitial = AdManager.interstitial1 = AdManager.interstitial2 = AdManager.interstitial3 = null;
        AdManager.interstitialShowEnabled = AdManager.interstitial1Enabled = true;
        AdManager.interstitial2Enabled = AdManager.interstitial3Enabled = true;
        AdManager.showCounter = 2;
    }

    /** The loaded stand-ins placed here stay out of other tests. */
    @After
    public void dropLoadedAds() {
        AdManager.interstitial1 = AdManager.interstitial2 = AdManager.interstitial3 = null;
        AdManager.showCounter = 2;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void bannerFallsBackUnitByUnitWaitsForAMissingIdAndHidesThePlaceholderWhenAllFail() {
        // Remote Config has not supplied the second and third banner units yet
        AdManager.banner2AdId = null;
        AdManager.banner3AdId = "";
        AITabActivity tab = Robolectric.buildActivity(AITabActivity.class,
                new Intent().putExtra("position", 5)).setup().get();
        LinearLayout banner = tab.findViewById(R.id.mr_kvllAdviewnm);
        View placeholder = tab.findViewById(R.id.shimmer_container_banner);
        View bannerStrip = tab.findViewById(R.id.main_layout);

        // unit 1 failed; unit 2 has no id: Remote Config is fetched again and unit 2 waits
        View firstBanner = banner.getChildAt(0);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.VISIBLE, bannerStrip.getVisibility());
        assertEquals(FirebaseRemoteConfig.getInstance().getString("admob_banner_2"), AdManager.banner2AdId);
        assertEquals(FirebaseRemoteConfig.getInstance().getString("admob_banner_3"), AdManager.banner3AdId);

        idleFor(2000);

        // the retry asked unit 2, then unit 3; the last failure reaches the screen
        assertEquals(1, banner.getChildCount());
        assertNotSame(firstBanner, banner.getChildAt(0));
        assertEquals(AdView.class, banner.getChildAt(0).getClass());
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(View.GONE, bannerStrip.getVisibility());
    }

    @Test
    public void theCountedInterstitialShowsOnEveryThirdCallFromTheFirstLoadedSlot() {
        Activity viewer = Robolectric.buildActivity(IntroActivity.class).setup().get();
        LoadedInterstitial second = new LoadedInterstitial();
        AdManager.interstitial2 = second;
        for (second.call = 1; second.call <= 8; second.call++) {
            AdManager.showInterstitialWithCounter(viewer);
        }
        assertEquals(List.of(2, 5, 8), second.shownAtCall);

        // nothing loaded when its turn comes: the next call with an ad shows it; slot 1 goes first
        AdManager.interstitial2 = null;
        AdManager.showCounter = 2;
        AdManager.showInterstitialWithCounter(viewer);
        AdManager.showInterstitialWithCounter(viewer);
        LoadedInterstitial first = new LoadedInterstitial();
        AdManager.interstitial1 = first;
        AdManager.interstitial2 = second;
        AdManager.showInterstitialWithCounter(viewer);
        assertEquals(1, first.shownAtCall.size());
        assertEquals(3, second.shownAtCall.size());
    }

    @Test
    public void afterAnInterstitialIsDismissedNoneShowsUntilTheShowTimeHasPassed() {
        Activity screen = Robolectric.buildActivity(IntroActivity.class).setup().get();
        AdManager.interstitialShowTime = 30000;
        AdManager.interstitial2LoadTime = 10000;
        // slot 2 loaded, with the full-screen callback its load attaches
        LoadedInterstitial second = new LoadedInterstitial();
        second.setFullScreenContentCallback(new InterstitialAdCallback(null));
        AdManager.interstitial2 = second;

        AdManager.showInterstitial1(screen);
        assertEquals(1, second.shownAtCall.size());
        assertNull(AdManager.interstitial2);

        LoadedInterstitial first = new LoadedInterstitial();
        AdManager.interstitial1 = first;
        AdManager.showInterstitial1(screen);
        idleFor(29000);
        AdManager.showInterstitial1(screen);
        assertEquals(0, first.shownAtCall.size());

        idleFor(1000);
        AdManager.showInterstitial1(screen);
        assertEquals(1, first.shownAtCall.size());
    }
}
