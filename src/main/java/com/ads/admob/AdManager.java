/*
 * Loads and shows Google Mobile Ads interstitial, banner and native ads, using ad unit ids that
 * Firebase Remote Config supplies. All state lives in static fields shared by every caller: the
 * ids, the loaded ads, and the request and counter flags. Each ad kind has three slots. A failed
 * load hands off to the next slot, and slot 3 ends the chain. Any loader that finds its id null or
 * empty calls fetchRemoteConfig and retries itself two seconds later. The show methods take the
 * first filled slot in the order 1, 2, 3.
 */
package com.ads.admob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.androidgallery.ads.IS_TemplateView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.TimeUnit;

public class AdManager {

    /**
     * Per-slot flags that a successful interstitial load sets to true and a failed load sets back
     * to false. preloadInterstitials skips a slot while its flag is true, and the failure
     * fallbacks skip the next slot the same way.
     */
    public static boolean interstitial1Requesting = false;
    public static boolean interstitial2Requesting = false;
    public static boolean interstitial3Requesting = false;
    /**
     * Kept so that loadRemoteConfigValues can read from the same instance that fetchRemoteConfig
     * activated. It is null until the first fetchRemoteConfig call.
     */
    public static FirebaseRemoteConfig remoteConfig;
    /**
     * Filled only by loadRemoteConfigValues. Before the first successful fetch they are null, and
     * a key with no value leaves them empty; every loader treats null and empty alike and keeps
     * retrying.
     */
    public static String openAdId;
    public static String splashAdId;
    public static String interstitial2AdId;
    public static String interstitial3AdId;
    public static long interstitial1LoadTime;
    public static long interstitial2LoadTime;
    public static long interstitial3LoadTime;

    public static long interstitialShowTime;
    public static String banner1AdId;
    public static String banner2AdId;
    public static String banner3AdId;
    public static String nativeAdId1;
    public static String nativeAdId2;
    public static String nativeAdId3;

    /**
     * Only showInterstitial1 checks this flag; showInterstitialWithCounter shows ads without
     * reading it.
     */
    public static boolean interstitialShowEnabled = true;
    /**
     * Read only by preloadInterstitials, which requests a slot only when its flag is true.
     */
    public static boolean interstitial1Enabled = true;
    public static boolean interstitial2Enabled = true;
    public static boolean interstitial3Enabled = true;
    /**
     * Starts at 2 so that showInterstitialWithCounter shows an ad on its second call rather than
     * its third.
     */
    public static int showCounter = 2;

    //for splash
    public static InterstitialAd splashInterstitial;

    /**
     * Loaded interstitials, filled by the onAdLoaded callbacks of loadInterstitial1, 2 and 3 and
     * read in order 1, 2, 3 by both show methods.
     */
    public static InterstitialAd interstitial1;
    public static InterstitialAd interstitial2;
    public static InterstitialAd interstitial3;

    /**
     * Cached native ads. The loaders fill them, and showNativeAd empties each one once it hands
     * the ad to a template, so no cached ad is shown twice.
     */
    public static NativeAd nativeAd1 = null;
    public static NativeAd nativeAd2 = null;
    public static NativeAd nativeAd3 = null;

    public static AdSession adSession;

    public interface AdSession {

    }


    /**
     * Loads the splash interstitial into splashInterstitial, and through the callback opens the
     * next screen whether the load succeeds or fails.
     */
    public static void loadSplashInterstitial(Activity activity, SplashCallback callback) {
        // With no splash id, this branch neither touches the callback nor retries itself. It
        // refreshes the config and, two seconds later, starts loadInterstitial1, which applies its
        // own guard to the same splashAdId.
        if(splashAdId == null || splashAdId.equals("")) {
            fetchRemoteConfig();
            // A Handler built with no looper binds to the calling thread's looper, so the delayed
            // retry runs on that same thread, normally the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadInterstitial1(activity);
                }
            }, TimeUnit.SECONDS.toMillis(2));
            return;
        }

        @SuppressLint("VisibleForTests") AdRequest adRequest;


        adRequest = new AdRequest.Builder().build();
        Log.d("InterstitialAds", "Admob splash");

        // Reuses splashAdId, the same unit that loadInterstitial1 requests for slot 1.
        InterstitialAd.load(activity, splashAdId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Clearing the field means a later show of the splash ad finds nothing rather than
                // an older ad, and the app still moves on to the next screen.
                splashInterstitial = null;

                ((RetryCallback) callback).retryRunnable.callback.splashActivity.openNextScreen();
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Log.d("InterstitialAds", "Admob splash load ");
                // The ad is stored before the next screen opens, so that screen can find it
                // already loaded. The full-screen callback is attached right after.
                splashInterstitial = interstitialAd;
                ((RetryCallback) callback).retryRunnable.callback.splashActivity.openNextScreen();
                splashInterstitial.setFullScreenContentCallback(new SplashFullScreenCallback(this));

            }
        });


    }

    public interface SplashCallback {
    }

    //for banner
    public static void loadBanner1(Activity activity, LinearLayout bannerContainer, ShimmerFrameLayout constraintlayout, boolean is_collapsible, BannerCallback callback) {

        // Loads an adaptive banner from banner1AdId into bannerContainer while the shimmer layout
        // stands in as a placeholder. If it fails it falls back to loadBanner2, and that falls
        // back to loadBanner3. If the id is missing, it refreshes the config and calls itself
        // again two seconds later.
        if(banner1AdId == null || banner1AdId.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadBanner1(activity, bannerContainer, constraintlayout, is_collapsible, callback);
                    constraintlayout.setVisibility(View.GONE);
                }
            }, TimeUnit.SECONDS.toMillis(2));
            return;
        }



        Log.d("AdmobAdaptiveBanner", "insdie view===");
        // The shimmer shows while the request is in flight, and whichever listener ends the chain
        // stops and hides it.
        constraintlayout.setVisibility(View.VISIBLE);
        constraintlayout.startShimmer();

        // These extras ask for a banner that collapses toward the bottom. They are attached only
        // when is_collapsible is true.
        Bundle extras = new Bundle();

        extras.putString("collapsible", "bottom");


        AdView mBanner = new AdView(activity);
        mBanner.setAdUnitId(banner1AdId);
        AdSize adSize;
        // The size is worked out from the container's current width, or from the screen width if
        // the container has not been laid out yet.
        adSize = getAdaptiveBannerSize(activity, bannerContainer);

        float scale = Resources.getSystem().getDisplayMetrics().density;
        // AdSize heights are in dp. Multiplying by the system density and adding 0.5 before the
        // cast rounds to the nearest pixel: for example, 50 dp at density 2.75 gives 137.5 + 0.5 =
        // 138 px, so the container reserves the banner's space before the ad arrives.
        bannerContainer.getLayoutParams().height = (int) (adSize.getHeight() * scale + 0.5f);

        // Removing all child views first means a fallback banner replaces the failed one from the
        // previous slot instead of stacking beside it.
        bannerContainer.removeAllViews();
        mBanner.setAdSize(adSize);

        AdRequest bannerRequest;
        if (is_collapsible) {
            bannerRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            bannerRequest = new AdRequest.Builder().build();
        }

        // The view is attached before its listener is set and before loadAd, so the banner draws
        // inside the container as soon as it loads.
        bannerContainer.addView(mBanner);
        mBanner.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("AdmobAdaptiveBanner", "onAdFailedToLoad===" + loadAdError.getMessage());
                // The fallback reuses the same container, shimmer and callback, so the caller
                // receives one onLoaded, or one onFailed from slot 3, for the whole chain.
                loadBanner2(activity, bannerContainer, constraintlayout, is_collapsible, callback);
            }

            @Override
            public void onAdLoaded() {
                // onLoaded fires for whichever of the three slots succeeds, so the caller cannot
                // tell which slot filled.
                constraintlayout.stopShimmer();
                constraintlayout.setVisibility(View.GONE);
                Log.d("AdmobAdaptiveBanner", "onAdLoaded");
                callback.onLoaded();

                bannerContainer.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });


        // The request starts only after the size and listener are set. Results arrive later
        // through the listener above.
        mBanner.loadAd(bannerRequest);
    }

    /**
     * Second banner slot. It is reached when loadBanner1 fails and repeats its steps with
     * banner2AdId; on failure it moves on to loadBanner3.
     */
    public static void loadBanner2(Activity activity, LinearLayout bannerContainer, ShimmerFrameLayout constraintlayout, boolean is_collapsible, BannerCallback callback) {
        if(banner2AdId == null || banner2AdId.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadBanner2(activity, bannerContainer, constraintlayout, is_collapsible, callback);
                    constraintlayout.setVisibility(View.GONE);
                }
            }, TimeUnit.SECONDS.toMillis(2));
            return;
        }
        constraintlayout.setVisibility(View.VISIBLE);
        constraintlayout.startShimmer();

        Bundle extras = new Bundle();

        extras.putString("collapsible", "bottom");


        AdView mBanner = new AdView(activity);
        mBanner.setAdUnitId(banner2AdId);
        AdSize adSize;
        adSize = getAdaptiveBannerSize(activity, bannerContainer);

        float scale = Resources.getSystem().getDisplayMetrics().density;
        bannerContainer.getLayoutParams().height = (int) (adSize.getHeight() * scale + 0.5f);

        bannerContainer.removeAllViews();
        mBanner.setAdSize(adSize);

        AdRequest bannerRequest;
        if (is_collapsible) {
            bannerRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            bannerRequest = new AdRequest.Builder().build();
        }

        bannerContainer.addView(mBanner);
        mBanner.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("AdmobAdaptiveBanner", "onAdFailedToLoad===" + loadAdError.getMessage());
                // A banner 2 failure reports nothing to the caller. Only the third slot can end
                // the chain with onFailed.
                loadBanner3(activity, bannerContainer, constraintlayout, is_collapsible, callback);
            }

            @Override
            public void onAdLoaded() {
                // Here onLoaded runs before the shimmer is hidden. The other two slots hide the
                // shimmer first, but both orders leave the same end state.
                callback.onLoaded();
                constraintlayout.stopShimmer();
                constraintlayout.setVisibility(View.GONE);
                Log.d("AdmobAdaptiveBanner", "onAdLoaded");
                bannerContainer.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });


        mBanner.loadAd(bannerRequest);
    }

    /**
     * Last banner slot. On failure it stops the chain and reports to the caller rather than moving
     * to another slot.
     */
    public static void loadBanner3(Activity activity, LinearLayout bannerContainer, ShimmerFrameLayout constraintlayout, boolean is_collapsible, BannerCallback callback) {

        if(banner3AdId == null || banner3AdId.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadBanner3(activity, bannerContainer, constraintlayout, is_collapsible, callback);
                    constraintlayout.setVisibility(View.GONE);
                }
            }, TimeUnit.SECONDS.toMillis(2));
            return;
        }
        constraintlayout.setVisibility(View.VISIBLE);
        constraintlayout.startShimmer();

        Bundle extras = new Bundle();

        extras.putString("collapsible", "bottom");


        AdView mBanner = new AdView(activity);
        mBanner.setAdUnitId(banner3AdId);
        AdSize adSize;
        adSize = getAdaptiveBannerSize(activity, bannerContainer);

        float scale = Resources.getSystem().getDisplayMetrics().density;
        bannerContainer.getLayoutParams().height = (int) (adSize.getHeight() * scale + 0.5f);

        bannerContainer.removeAllViews();
        mBanner.setAdSize(adSize);

        AdRequest bannerRequest;
        if (is_collapsible) {
            bannerRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            bannerRequest = new AdRequest.Builder().build();
        }

        bannerContainer.addView(mBanner);
        mBanner.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // This is the only place onFailed is called, so the callback hears of failure only
                // after all three banner units have failed.
                callback.onFailed();

                Log.d("AdmobAdaptiveBanner", "onAdFailedToLoad===" + loadAdError.getMessage());
                constraintlayout.stopShimmer();
                constraintlayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                constraintlayout.stopShimmer();
                constraintlayout.setVisibility(View.GONE);
                Log.d("AdmobAdaptiveBanner", "onAdLoaded");
                callback.onLoaded();
                bannerContainer.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });


        mBanner.loadAd(bannerRequest);
    }

    /**
     * Requests a native ad into nativeAd1. If it fails it calls loadNativeAd2, which falls back to
     * loadNativeAd3.
     */
    public static void loadNativeAd1(Activity activity) {
        // With no id, the config is refreshed and this method is called again every two seconds
        // until an id appears.
        if(nativeAdId1 == null || nativeAdId1.equals("")) {
            fetchRemoteConfig();
            Log.d("InterAds", "Admob inter-id null");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadNativeAd1(activity);
                }
            }, TimeUnit.SECONDS.toMillis(2));
            return;
        }
        // Any cached ad is dropped before the request, so until the new one arrives the slot is
        // empty and showNativeAd passes over it.
        if(nativeAd1 != null){
            Log.d("NativeAd", "gjgjjgjhgjh");
            nativeAd1 = null;
        }

        // This changes the process-wide MobileAds configuration, so the MA content rating cap
        // applies to every later request of any kind, not only native ones. toBuilder keeps the
        // settings that are already there.
        RequestConfiguration configuration =
                MobileAds.getRequestConfiguration().toBuilder()
                        .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                        .build();
        MobileAds.setRequestConfiguration(configuration);
        // One loader per call handles one request. A successful load only fills the cache;
        // showNativeAd is what puts the ad on screen.
        AdLoader adLoader = new AdLoader.Builder(activity, nativeAdId1)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // Storing the ad is all that happens on success. Nothing is shown here.
                        nativeAd1 = nativeAd;

                        Log.d("NativeAd", "AdmobNativeAdLoaded1: ");
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failure on slot 1 starts slot 2, which can also be requested
                        // separately by showNativeAd or reloadNativeAds.
                        loadNativeAd2(activity);

                        Log.d("NativeAd", "AdmobNativefail1: " + loadAdError);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().
                build());

    }

    /**
     * Second native slot. It has the same guard and rating setup as slot 1, and on failure it
     * falls back to loadNativeAd3.
     */
    public static void loadNativeAd2(Activity activity) {
        if(nativeAdId2 == null || nativeAdId2.equals("")) {
            fetchRemoteConfig();
            Log.d("InterAds", "Admob inter-id null");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadNativeAd2(activity);
                }
            }, TimeUnit.SECONDS.toMillis(2));
            return;
        }
        if(nativeAd2 != null){
            nativeAd2 = null;

        }

        RequestConfiguration configuration =
                MobileAds.getRequestConfiguration().toBuilder()
                        .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                        .build();
        MobileAds.setRequestConfiguration(configuration);
        AdLoader adLoader = new AdLoader.Builder(activity, nativeAdId2)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        nativeAd2 = nativeAd;
                        Log.d("NativeAd", "AdmobNativeload2: ");

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The fallback to slot 3 is requested before the error is logged.
                        loadNativeAd3(activity);
                        Log.d("NativeAd", "AdmobNativefail2: " + loadAdError.getMessage());
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().
                build());
    }
    /**
     * Last native slot. On failure it leaves nativeAd3 null and starts no further request.
     */
    public static void loadNativeAd3(Activity activity) {

        if(nativeAdId3 == null || nativeAdId3.equals("")) {
            fetchRemoteConfig();
            Log.d("InterAds", "Admob inter-id null");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadNativeAd3(activity);
                }
            }, TimeUnit.SECONDS.toMillis(2));
            return;
        }

        if(nativeAd3 != null){
            nativeAd3 = null;

        }

        RequestConfiguration configuration =
                MobileAds.getRequestConfiguration().toBuilder()
                        .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                        .build();
        MobileAds.setRequestConfiguration(configuration);
        AdLoader adLoader = new AdLoader.Builder(activity, nativeAdId3)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        Log.d("NativeAd", "AdmobNativeAdLoaded3: ");

                        nativeAd3 = nativeAd;

                    }
                })
                .withAdListener(new AdListener() {
                    // The listener is empty, so a slot 3 failure ends the chain silently and
                    // leaves the slot null until the next call to reloadNativeAds or showNativeAd.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().
                build());
    }

    /**
     * Hands the first cached native ad, in the order 1, 2, 3, to the template and empties that
     * slot. If no slot holds an ad, it hides the template and starts a request for all three
     * slots.
     */
    public static void showNativeAd(Activity activity, IS_TemplateView nativeTemplate) {
        Log.d("AddNative", "AddNative nativeCount "+0);

        // Only one branch runs per call, so two ads cached in slots 1 and 2 fill two separate
        // templates across two calls.
        if(nativeAd1 != null){
            Log.d("NativeAd", "show native 1: ");
            nativeTemplate.setVisibility(View.VISIBLE);
            NativeTemplateStyle styles = new NativeTemplateStyle();
            styles.mainBackgroundColor = null;
            nativeTemplate.setNts_Styles(styles);
            nativeTemplate.setAadd_NativeAd(nativeAd1);
            // The slot is emptied as soon as the template holds the ad, so the next call moves on
            // to slot 2 or 3 or starts new loads.
            nativeAd1 = null;
        }
        else if(nativeAd2 != null){
            Log.d("NativeAd", "show native 2: ");
            nativeTemplate.setVisibility(View.VISIBLE);
            NativeTemplateStyle styles = new NativeTemplateStyle();
            styles.mainBackgroundColor = null;
            nativeTemplate.setNts_Styles(styles);
            nativeTemplate.setAadd_NativeAd(nativeAd2);
            nativeAd2 = null;
        }
        else
        if (nativeAd3 != null) {
            Log.d("NativeAd", "show native 3: ");
            nativeTemplate.setVisibility(View.VISIBLE);
            NativeTemplateStyle styles = new NativeTemplateStyle();
            styles.mainBackgroundColor = null;
            nativeTemplate.setNts_Styles(styles);
            nativeTemplate.setAadd_NativeAd(nativeAd3);
            nativeAd3 = null;

        }
        else{
            // The template stays hidden for this call. The three loads only fill the cache, so the
            // ads appear on a later call to showNativeAd.
            nativeTemplate.setVisibility(View.GONE);
            loadNativeAd1(activity);
            loadNativeAd2(activity);
            loadNativeAd3(activity);
        }


    }


    /**
     * Loads interstitial slot 1 using splashAdId. On failure, it starts slot 2 only if slot 2 is
     * empty and its flag is false.
     */
    public static void loadInterstitial1(Activity activity) {
        // The guard checks splashAdId because that is the unit slot 1 requests, and it retries
        // every two seconds until the id appears.
        if(splashAdId == null || splashAdId.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadInterstitial1(activity);
                }
            }, TimeUnit.SECONDS.toMillis(2));
            return;
        }


        @SuppressLint("VisibleForTests") AdRequest adRequest;


        adRequest = new AdRequest.Builder().build();
        Log.d("InterstitialAds", "Admob adRequest1");
        InterstitialAd.load(activity, splashAdId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                interstitial1 = null;
                // Resetting the flag lets preloadInterstitials request slot 1 again on its next
                // call.
                interstitial1Requesting = false;
                Log.d("InterstitialAds", "Interstitial1-Error" + adError.getMessage());
                // Both checks are needed. An existing ad or a slot whose flag is true blocks the
                // fallback, so slot 2 is not reloaded.
                if (interstitial2 == null) {
                    if (interstitial2Requesting == false) {
                        loadInterstitial2(activity);
                    }
                }
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Log.d("InterstitialAds", "Admob load 1");
                interstitial1 = interstitialAd;
                // The flag stays true after a successful load, so preloadInterstitials will not
                // request slot 1 again until a failed load sets it back to false.
                interstitial1Requesting = true;
                interstitial1.setFullScreenContentCallback(new Interstitial1FullScreenCallback(this));


            }
        });

    }

    /**
     * Takes a Context instead of an Activity, so both loadInterstitial1's fallback and
     * preloadInterstitials can call it. On failure it falls back to slot 3 under the same two
     * checks.
     */
    public static void loadInterstitial2(Context context) {
        if(interstitial2AdId == null || interstitial2AdId.equals("") ) {
            fetchRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadInterstitial2(context);
                }
            }, TimeUnit.SECONDS.toMillis(2));
            return;
        }


        // The catch swallows any exception thrown while building or starting the request, so the
        // caller never sees it.
        try {


            @SuppressLint("VisibleForTests") AdRequest adRequest;


            adRequest = new AdRequest.Builder().build();
            Log.d("InterstitialAds", "Admob adRequest2");

            InterstitialAd.load(context, interstitial2AdId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    Log.i("FirebaseRemoteConfigLog", adError.getMessage());
                    interstitial2 = null;
                    interstitial2Requesting = false;
                    Log.d("InterstitialAds", "Interstitial2-Error" + adError.getMessage());
                    // Slot 3 starts only when it holds no ad and its flag is false, so a slot 3 ad
                    // that is already loaded is not replaced.
                    if (interstitial3 == null) {
                        if (interstitial3Requesting == false) {
                            loadInterstitial3(context);
                        }
                    }
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    Log.d("InterstitialAds", "Admob load 2");
                    interstitial2 = interstitialAd;
                    interstitial2Requesting = true;
                    interstitial2.setFullScreenContentCallback(new InterstitialAdCallback(this));

                }
            });
        } catch (Exception e) {
            e.getMessage();

        }


    }


    /**
     * Last interstitial slot. On failure it only clears its state; it starts no further load.
     */
    public static void loadInterstitial3(Context context) {
        if(interstitial3AdId == null || interstitial3AdId.equals("")) {
            fetchRemoteConfig();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.loadInterstitial3(context);
                }
            }, TimeUnit.SECONDS.toMillis(2));
            return;
        }

        @SuppressLint("VisibleForTests") AdRequest adRequest;
        try {
            adRequest = new AdRequest.Builder().build();
            Log.d("InterstitialAds", "Admob adRequest3");
            InterstitialAd.load(context, interstitial3AdId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    Log.i("FirebaseRemoteConfigLog", adError.getMessage());
                    interstitial3 = null;
                    // With the flag reset, slot 3 stays empty until preloadInterstitials or a slot
                    // 2 failure requests it again.
                    interstitial3Requesting = false;
                    Log.d("InterstitialAds", "Interstitial3-Error" + adError.getMessage());

                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                    interstitial3 = interstitialAd;

                    Log.d("InterstitialAds", "Admob load 3");
                    interstitial3Requesting = true;
                    interstitial3.setFullScreenContentCallback(new Interstitial3FullScreenCallback(this));

                }
            });


        } catch (Exception e) {
            Log.d("InterstitialAds", "app Exception" + e.getMessage());
            e.getMessage();


        }

    }

    /**
     * Requests each enabled interstitial slot that holds no ad and whose flag is false. It can be
     * called repeatedly, because filled slots are skipped.
     */
    public static void preloadInterstitials(Activity activity) {
        try {

            // For each slot, the enabled flag is checked first, then the request flag, then
            // whether an ad is already loaded. If the request flag is true, the call only logs.
            if (interstitial1Enabled) {
                if (interstitial1Requesting == false) {
                    if(interstitial1 == null) {
                        if (interstitial1Requesting == false) {
                            loadInterstitial1(activity); // Pre-load the interstitial ad
                        } else {
                            Log.d("InterstitialAds", "errorAdmobload()" +
                                    " inter 1-already request");
                        }
                    }

                } else {
                    Log.d("InterstitialAds", "errorAdmobload()" + " inter 1-already request");
                }
            }

            // Slot 2 is requested here directly as well as through the slot 1 fallback. The checks
            // on the flag and the ad limit repeat requests.
            if (interstitial2Enabled) {
                if (interstitial2Requesting == false) {
                    if(interstitial2 == null) {
                        if (interstitial2Requesting == false) {
                            loadInterstitial2(activity); // Pre-load the interstitial ad
                        } else {
                            Log.d("InterstitialAds", "errorAdmobload()" + " inter 2-already request");
                        }
                    }

                } else {
                    Log.d("InterstitialAds", "errorAdmobload()" + " inter 2-already request");
                }

            }


            if (interstitial3Enabled) {
                if (interstitial3Requesting == false) {
                    if(interstitial3 == null) {
                        if (interstitial3Requesting == false) {
                            loadInterstitial3(activity); // Pre-load the interstitial ad
                        } else {
                            Log.d("InterstitialAds", "errorAdmobload()" + " inter 3-already request");
                        }
                    }

                } else {
                    Log.d("InterstitialAds", "errorAdmobload()" + " inter 3-already request");
                }
            }
        } catch (Exception e) {
            // Any exception from the three load calls is printed and dropped, so slots that come
            // after a throwing slot are not requested in that call.
            e.printStackTrace();
        }
    }

    /**
     * Fetches and activates Remote Config, then copies the values into the id fields. Every loader
     * calls this when its id is missing, then retries two seconds later, which gives the async
     * fetch time to finish.
     */
    public static void fetchRemoteConfig() {

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Applying the settings is also async, so they may not be in effect yet when the fetch
        // below starts.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(0)
                .build());

        // A minimum fetch interval of zero asks for a fresh fetch instead of cached values. Its
        // result is not awaited, and the fetchAndActivate call below is the one whose result is
        // used.
        remoteConfig.fetch(0); // Fetch on every launch
        // The listener runs when the fetch and activation finish. Until then the id fields keep
        // their old values, which is why the loaders retry later instead of at once.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();

                    // The fields are updated only when the task succeeds. After a failure they
                    // keep their previous values and the loaders keep retrying.
                    loadRemoteConfigValues();
                    Log.d("checkfetchdate", "openad" + remoteConfig.getString("admob_app_open"));

                } else {
                    Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
                }
            }
        });
    }

    /**
     * Returns an anchored adaptive banner size whose width, in dp, matches the container, for the
     * current orientation.
     */
    public static AdSize getAdaptiveBannerSize(Activity activity2, LinearLayout linearLayout) {
        Display display = activity2.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth returns 0 for a view that has not been laid out yet, for example when this runs
        // before the first layout pass.
        float adWidthPixels = linearLayout.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, truncating. For example, a 1080 px screen at density 2.75 gives
        // 392.7, which becomes 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK chooses the banner's height from this width and the orientation; loadBanner then
        // converts that height back to pixels for the container.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity2, adWidth);

    }

    /**
     * Copies Remote Config values into the static fields. It must run only after remoteConfig has
     * been set and activated, which fetchRemoteConfig ensures by calling it from its success
     * listener.
     */
    public static void loadRemoteConfigValues() {
        openAdId = remoteConfig.getString("admob_app_open");
        // The first interstitial key fills splashAdId, which serves both the splash ad and
        // interstitial slot 1.
        splashAdId = remoteConfig.getString("admob_interstial_id_1");
        interstitial2AdId = remoteConfig.getString("admob_interstial_id_2");
        interstitial3AdId = remoteConfig.getString("admob_interstial_id_3");

        // The getLong values are stored in the load time and show time fields.
        interstitial1LoadTime = remoteConfig.getLong("admob_interstial_loadtime_1");
        interstitial2LoadTime = remoteConfig.getLong("admob_interstial_loadtime_2");
        interstitial3LoadTime = remoteConfig.getLong("admob_interstial_loadtime_3");

        interstitialShowTime = remoteConfig.getLong("admob_interstial_showtime");

        banner1AdId = remoteConfig.getString("admob_banner_1");
        banner2AdId = remoteConfig.getString("admob_banner_2");
        banner3AdId = remoteConfig.getString("admob_banner_3");
        // The first native key has no numeric suffix, unlike the second and third.
        nativeAdId1 = remoteConfig.getString("admob_native_id");
        nativeAdId2 = remoteConfig.getString("admob_native_id2");
        nativeAdId3 = remoteConfig.getString("admob_native_id3");
    }

    /**
     * Starts a load only for native slots that are empty, so cached ads are kept. A slot 1 or 2
     * failure also starts the next slot through its fallback.
     */
    public static void reloadNativeAds(Activity activity) {

        if(nativeAd1 == null) {
            Log.d("NativeAd", "reload 1: ");
            loadNativeAd1(activity);

        }
        if(nativeAd2 == null){
            Log.d("NativeAd", "reload 2: ");
            loadNativeAd2(activity);

        }
        if (nativeAd3 == null) {
            Log.d("NativeAd", "reload 3: ");
            loadNativeAd3(activity);

        }


    }

    /**
     * Shows the first loaded interstitial in the order 1, 2, 3, but only while
     * interstitialShowEnabled is true. If no slot is loaded, it only logs.
     */
    public static void showInterstitial1(Activity activity) {
        Log.d("checkintercall", "call this ad");
        // When this flag is false the call does nothing, not even start a load.
        if (interstitialShowEnabled) {
            Log.d("checkintercall", "first if ");

            Log.d("checkintercall", "second if ");

            // The slot is not cleared here, so any change to the slot after showing happens
            // outside this method.
            if (interstitial1 != null) {
                interstitial1.show(activity
                );
                Log.d("InterstitialAds", "Admob Show");
            } else {
                if (interstitial2 != null) {
                    Log.d("InterstitialAds", "Admob show2");
                    interstitial2.show(activity
                    );

                } else {
                    if (interstitial3 != null) {
                        Log.d("InterstitialAds", "Admob show3");
                        interstitial3.show(activity
                        );

                    } else {
                        Log.d("InterstitialAds", "any Interstitial not loaded");


                    }
                }
            }
        }

    }

    /**
     * Counts calls and shows the first loaded interstitial only when the counter is 3. Unlike
     * showInterstitial1, it does not check interstitialShowEnabled.
     */
    public static void showInterstitialWithCounter(Activity activity) {

        Log.d("InterstitialAds", showCounter + "");

        // The counter starts at 2, so the first call only raises it to 3 and the second call shows
        // an ad. After that an ad appears on every third call. If no slot holds an ad when the
        // counter is 3, it stays at 3, and each later call tries again until one shows and resets
        // it to 1 (the showing call counts as the first of the next three).
        if (showCounter == 3) {

            if (interstitial1 != null) {
                interstitial1.show(activity
                );
                showCounter = 1;
                Log.d("InterstitialAds", "Admob-Show1");
            } else {
                if (interstitial2 != null) {
                    interstitial2.show(activity
                    );

                    showCounter = 1;
                    Log.d("InterstitialAds", "Admob-Show2");
                } else {
                    if (interstitial3 != null) {
                        interstitial3.show(activity
                        );
                        showCounter = 1;
                        Log.d("InterstitialAds", "Admob-Show3");
                    } else {
                        Log.d("InterstitialAds", "Both not Loaded");
                    }
                }
            }
        } else {
            // The counter only goes up while it is below 3, so it never passes 3. A call that
            // finds it at 3 either shows an ad or leaves it unchanged.
            showCounter++;
        }
    }

    /**
     * Reports the result of the whole banner fallback chain. onLoaded fires when any of the three
     * slots loads, and onFailed fires only when slot 3 fails.
     */
    public interface BannerCallback {
        void onLoaded();
        void onFailed();
    }

}
