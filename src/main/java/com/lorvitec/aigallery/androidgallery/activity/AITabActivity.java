/*
 * Runs the gallery's main tabbed screen. onCreate does the setup in order: it shows ads, joins the
 * shared AppManager connectivity monitor, and sets the storage paths. It then registers network
 * receivers, schedules a background job and a one-time repeating alarm, and may show an autostart
 * prompt once. Last it builds the toolbar, drawer, home fragment, camera button, exit sheet and
 * navigation listeners. Back presses and the back key lead to an exit dialog, whose layout depends
 * on whether any native ad is loaded. The options menu opens dialogs for a new folder and for
 * sorting, and opens settings behind a PIN gate once a PIN exists. onStart and onStop schedule the
 * network job and stop its service.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ads.HR_AppOpenManager;
import com.lorvitec.aigallery.androidgallery.ads.IS_TemplateView;
import com.lorvitec.aigallery.androidgallery.utils.AIAlarmReceiver;
import com.lorvitec.aigallery.androidgallery.utils.AINetworkChangeReceiver;
import com.lorvitec.aigallery.androidgallery.utils.AINetworkSchedulerService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ads.admob.AdManager;
import com.ads.admob.AlbumData;
import com.ads.admob.AppExitCardClickListener;
import com.ads.admob.AppExitLayoutClickListener;
import com.ads.admob.AppManager;
import com.ads.admob.AppPrefs;
import com.ads.admob.AutoStartHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.ConnectivityReceiver;
import com.ads.admob.ExitCancelClickListener;
import com.ads.admob.ExitCardClickListener;
import com.ads.admob.ExitConfirmClickListener;
import com.ads.admob.ExitDialogClickListener;
import com.ads.admob.FeedbackClickListener;
import com.ads.admob.FileOperations;
import com.ads.admob.LockPinState;
import com.ads.admob.MainTabFragment;
import com.ads.admob.NewFolderCancelClickListener;
import com.ads.admob.NewFolderConfirmClickListener;
import com.ads.admob.RateDialogClickListener;
import com.ads.admob.ShrinkAnimationListener;
import com.ads.admob.SortCancelClickListener;
import com.ads.admob.SortConfirmClickListener;
import com.ads.admob.TrackedObject;
import com.ads.admob.WindowUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Acts as the click handler for every navigation view wired at the end of onCreate, and onClick
 * picks the action by view id. As a TrackedObject it is added to AppManager's weak reference list,
 * which can then call onConnectivityChanged.
 */
public class AITabActivity extends AppCompatActivity implements View.OnClickListener, TrackedObject {
    /**
     * Banner container passed to AdManager.loadBanner1; the load callback makes it visible once an
     * ad loads.
     */
    public LinearLayout bannerAdLayout;
    /**
     * Shimmer placeholder handed to the banner loader together with the container.
     */
    public ShimmerFrameLayout bannerShimmer;
    /**
     * Hidden by the banner callback when loading fails, so a failed banner removes this whole
     * layout from view.
     */
    public LinearLayout mainLayout;
    /**
     * Static, so the last created instance's button replaces any earlier one; assigned in onCreate
     * before its click listener is set.
     */
    public static FloatingActionButton cameraFab;
    /**
     * Static and rebuilt on every back press that has a loaded native ad; each press replaces the
     * previous dialog reference.
     */
    public static Dialog exitDialog;
    /**
     * Read from the launching intent's "position" extra, defaulting to 0 when absent.
     */
    public int startPosition;
    /**
     * One-shot switch: when true, onCreate takes the else branch and resets it to false, so only
     * the next creation skips the check.
     */
    public static boolean skipFirstCheck = false;
    public static int lastStateCode;
    /**
     * Bottom-sheet style exit dialog and its inflated view; built once in onCreate, where its exit
     * card and layout get their click listeners.
     */
    public Dialog appExitDialog;
    public View appExitView;
    /**
     * Captured in onCreateOptionsMenu so the activity keeps the menu it inflated into.
     */
    public Menu optionsMenu;
    /**
     * Assigned in onCreate; onBackPressed and onClick dereference it, so both depend on onCreate
     * having finished.
     */
    public DrawerLayout drawerLayout;
    /**
     * Each sort menu selection builds a new dialog and view and stores them here, replacing the
     * ones from the previous selection.
     */
    public AlertDialog sortDialog;
    public View sortDialogView;
    /**
     * Three navigation flags. Tapping an entry clears its own flag and sets the other two to true.
     * For example, tapping moment leaves home=true, album=true and moment=false.
     */
    public boolean needsHomeFragment = true;
    public boolean needsMomentRefresh = true;
    public boolean needsAlbumRefresh = true;
    public String feedbackEmail = "contact@mail.example";
    /**
     * Twelve-hour clock ("hh") with an AM/PM marker ("aa"), fixed to the US locale so the marker
     * text does not change with device language.
     */
    public static SimpleDateFormat timestampFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);
    /**
     * Registered in onCreate on API 23 and above, and unregistered in onDestroy.
     */
    public BroadcastReceiver networkReceiver;

    /**
     * Scales the view from full size to zero around its own centre over 500 ms. Any running
     * animation is cleared first so it cannot override this one. setFillAfter keeps the view at
     * zero scale when the animation ends. The listener receives the activity so it can act when
     * the shrink finishes.
     */
    public static void shrinkView(AITabActivity mainTabActivity, View view) {
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation2.setDuration(500);
        scaleAnimation2.setFillAfter(true);
        view.startAnimation(scaleAnimation2);
        scaleAnimation2.setAnimationListener(new ShrinkAnimationListener(mainTabActivity));
    }

    /**
     * Loaded in onCreate from the default preferences key "is_first_time_lotus"; it reads true
     * until that key is written.
     */
    public static boolean firstTimeLotus;

    /**
     * Handles two request codes. 5469 is the overlay permission settings screen: when the
     * permission is still missing, the same screen is launched again with the same code, so it
     * returns here each time. 5000 is the camera started by cameraFab.
     */
    @Override
    @TargetApi(23)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 5469) {
            Log.d("checkautostart", "srtarrtrry");
            if (!Settings.canDrawOverlays(this)) {
                Log.d("checkautostart", "asdasasdasdasdasdasdasdasdas");
                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
                    startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 5469);
                }
            }
        }
        // The camera request code comes from cameraFab's click listener in onCreate.
        if (requestCode == 5000) {
            Log.d("InterstitialAds", "requestCode close camera");
            File file = new File("");
            if (file.exists()) {
                if (Build.VERSION.SDK_INT < 29) {
                    throw null;
                }
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    Log.d("InterstitialAds", "requestCode close Q if");
                    new ExifInterface((File) null);
                } catch (IOException e3) {
                    Log.d("InterstitialAds", "ExifInterface save ex - " + e3.getMessage());
                    e3.printStackTrace();
                    throw null;
                }
                throw null;
            }
            Log.d("InterstitialAds", "file not exist");
            Log.d("InterstitialAds", "complete handler");
            // The path that completes normally ends by passing control to
            // FileOperations.handleCameraResult.
            FileOperations.handleCameraResult(this);
        }
    }

    /**
     * Takes one of three routes. An open drawer is closed and nothing else happens. With no native
     * ad loaded, a plain confirm or cancel dialog is shown. Otherwise the full exit dialog is
     * shown with a native ad and a rate or feedback option.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawer(3);
        } else if (AdManager.nativeAd1 == null && AdManager.nativeAd2 == null && AdManager.nativeAd3 == null) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.ai_dialog_off);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // Both dimensions are -1 (MATCH_PARENT), so the dialog fills the window; the colour-0
            // drawable makes its own background fully transparent.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            final TextView textView = (TextView) dialog.findViewById(R.id.exitcancles);
            ((TextView) dialog.findViewById(R.id.exityess)).setOnClickListener(new ExitConfirmClickListener(this, dialog));
            textView.setOnClickListener(new ExitCancelClickListener(this, dialog));
            dialog.show();
        } else {
            // A fresh dialog is built on each press instead of reusing one, so its views and
            // listeners are always newly bound.
            exitDialog = new Dialog(this);
            exitDialog.setContentView(R.layout.ai_superdial_exit);
            exitDialog.setCancelable(true);
            exitDialog.setCanceledOnTouchOutside(true);
            exitDialog.getWindow().setLayout(-1, -1);
            WindowUtils.setBackgroundColor(0, exitDialog.getWindow());
            RelativeLayout rate_container = (RelativeLayout) exitDialog.findViewById(R.id.rate_container);
            RelativeLayout rate_optionbox = (RelativeLayout) exitDialog.findViewById(R.id.rate_optionbox);
            RelativeLayout feedback_optionbox = (RelativeLayout) exitDialog.findViewById(R.id.feedback_optionbox);
            LinearLayout dialogLayout = (LinearLayout) exitDialog.findViewById(R.id.dialog_main_view);
            LinearLayout cardExit = (LinearLayout) exitDialog.findViewById(R.id.cardExit);
            cardExit.setOnClickListener(new ExitCardClickListener(this));
            dialogLayout.setOnClickListener(new ExitDialogClickListener(this));

            IS_TemplateView templateView;
            templateView = (IS_TemplateView) exitDialog.findViewById(R.id.kllNative);
            // Fills the dialog's template view with a native ad through AdManager before the
            // dialog is shown.
            AdManager.showNativeAd(AITabActivity.this, templateView);

            // The "rate_dialog" preferences file returns 0 for a missing "ratee" key, so a fresh
            // install shows the rate option. Any nonzero stored value shows feedback instead.
            SharedPreferences rateDialogSharePreference = getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
            int rateMode =  rateDialogSharePreference.getInt("ratee", 0);
            // 0 means the user has not rated yet
            if (rateMode == 0) {
                rate_optionbox.setVisibility(View.VISIBLE);
                feedback_optionbox.setVisibility(View.GONE);
            } else {
                rate_optionbox.setVisibility(View.GONE);
                feedback_optionbox.setVisibility(View.VISIBLE);
            }

            rate_optionbox.setOnClickListener(new RateDialogClickListener(this));
            feedback_optionbox.setOnClickListener(new FeedbackClickListener(this));
            exitDialog.show();
        }
    }

    /**
     * Dispatches on the clicked view's id. The home, moment and album branches also update the
     * three refresh flags. The rate, share and privacy branches set HR_AppOpenManager.skipNextShow
     * before leaving for another app. Any id that matches no branch does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.knav_home) {
            needsMomentRefresh = true;
            needsAlbumRefresh = true;
            drawerLayout.closeDrawers();
            // Only the first tap after another entry has been chosen passes this check, because
            // the flag is cleared here and set again only by the other entries.
            if (needsHomeFragment) {
                needsHomeFragment = false;
                new MainTabFragment();
            }
        } else if (id == R.id.knav_moment) {
            drawerLayout.closeDrawers();
            needsHomeFragment = true;
            needsAlbumRefresh = true;
            if (needsMomentRefresh) {
                needsMomentRefresh = false;
            }
            // The activity starts regardless of the flag's value; the flag only records which
            // entry was picked last.
            startActivity(new Intent(this, AllPhotosActivity.class));
        } else if (id == R.id.knav_album) {
            drawerLayout.closeDrawers();
            needsHomeFragment = true;
            needsMomentRefresh = true;
            if (needsAlbumRefresh) {
                needsAlbumRefresh = false;
            }
            startActivity(new Intent(this, AllVideosActivity.class));
        } else if (id == R.id.knav_private) {
            drawerLayout.closeDrawers();
            // Set before either PIN-related screen is launched, so those screens can tell they
            // were opened from navigation.
            LockPinState.fromNavigation = true;

            // Logs an analytics event with a fixed name and description; the settings entry and
            // the settings menu item log the same event.
            Bundle bundle = new Bundle();
            bundle.putString("Discover_FreeCollection_tap", "When the user taps on Free Collection card on Discover screen");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("Discover_FreeCollection_tap",bundle);

            // A stored value of "0" marks that no PIN has been set yet. That path first writes
            // default slide delay "2", grid columns "3" and vibrate "0", then opens PIN setup with
            // extra "positionn"=11. Otherwise the private screen opens with "position"=5. Both
            // paths show an interstitial right after starting the activity.
            if (AppPrefs.getStringPref(AITabActivity.this, "OneTimelotus").equals("0")) {

                AppPrefs.putStringPref(AITabActivity.this, "SlideTimeDelaylotus", "2");
                AppPrefs.putStringPref(AITabActivity.this, "GridColumnlotus", "3");
                AppPrefs.putStringPref(AITabActivity.this, "Vibratelotus", "0");
                Intent intent = new Intent(AITabActivity.this, AISetLockPinActivity.class);
                intent.putExtra("positionn",11);
                startActivity(intent);
                AdManager.showInterstitial1(AITabActivity.this);
            } else {
                Intent intent = new Intent(this, AIPrivateActivity.class);
                intent.putExtra("position", 5);
                startActivity(intent);
                AdManager.showInterstitial1(AITabActivity.this);
            }
        } else if (id == R.id.knav_setting) {
            Bundle bundle = new Bundle();
            bundle.putString("Discover_FreeCollection_tap", "When the user taps on Free Collection card on Discover screen");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("Discover_FreeCollection_tap",bundle);

            // Once a PIN is set ("OneTimelotus" is no longer "0"), settings open behind the PIN gate.
            startActivity(new Intent(this, AppPrefs.getStringPref(this, "OneTimelotus").equals("0") ? AISettingActivity.class : AIPinLockScreenActivity.class));
            drawerLayout.closeDrawers();
        } else if (id == R.id.knav_location) {
            drawerLayout.closeDrawers();
            startActivity(new Intent(this, LocationActivity.class));
        } else if (id == R.id.nav_rate) {
            HR_AppOpenManager.skipNextShow = true;
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
            // NO_HISTORY keeps the store screen off the back stack; MULTIPLE_TASK with
            // NEW_DOCUMENT opens it as a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            drawerLayout.closeDrawers();
        } else if (id == R.id.knav_share) {
            HR_AppOpenManager.skipNextShow = true;
            Intent intent2 = new Intent("android.intent.action.SEND");
            intent2.setType("text/plain");
            String packageName = getPackageName();
            // The share text ends with the store link built from this app's package name and an
            // "hl=en" language parameter.
            String str = "Install this Photo Gallery HD application.\n" +
                    "https://play.google.com/store/apps/details?id=" +
                    packageName + "&hl=en";
            intent2.putExtra("android.intent.extra.SUBJECT", "Subject Here");
            intent2.putExtra("android.intent.extra.TEXT", str);
            // Request code 30001 matches neither code checked in onActivityResult, so the
            // chooser's result is not acted on.
            startActivityForResult(Intent.createChooser(intent2, "Share via"), 30001);
            drawerLayout.closeDrawers();
        } else if (id != R.id.knav_privacy) {
        } else {
            try {
                HR_AppOpenManager.skipNextShow = true;
                Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse("https://app.example/privacy"));
                // Pinning the intent to one browser package makes startActivity throw when that
                // package is missing. The Exception catch then shows the error toast.
                intent3.setPackage("com.android.chrome");
                startActivity(intent3);
            } catch (Exception e2) {
                Toast.makeText(this, getString(R.string.toastwrong), Toast.LENGTH_SHORT).show();
            } catch (UnsatisfiedLinkError e3) {
                e3.getMessage();
                Toast.makeText(this, getString(R.string.toastwrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The order of setup matters. rootPath must be set before privatePath is derived from it.
     * drawerLayout must exist before any click can reach onClick or onBackPressed. The navigation
     * listeners are attached last, after every dialog they may use has been built.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ai_activity_tab);

        // A splash interstitial cached by AdManager is shown as soon as this screen is created, if
        // one is held.
        if (AdManager.splashInterstitial != null) {
            AdManager.splashInterstitial.show(this);
        }
        bannerAdLayout = findViewById(R.id.mr_kvllAdviewnm);
        bannerShimmer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);
        // The final false argument and the callback go to AdManager. On success the banner
        // container becomes visible; on failure the enclosing mainLayout is hidden.
        AdManager.loadBanner1(this, bannerAdLayout, bannerShimmer, false, new AdManager.BannerCallback() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds","onlevellaoad");
                bannerAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds","onfailad");
                mainLayout.setVisibility(View.GONE);
            }
        });

        // AppManager must have been initialised with a Context (AIApplication.onCreate) before this
        // screen is created. Otherwise creation stops here.
        if (AppManager.instance == null) {
            throw new IllegalStateException("call init(Context) in your application class before calling getInstance()");
        }
        // The activity is held through a WeakReference, so the monitor's list does not keep a
        // destroyed activity from being collected.
        AppManager monitor = AppManager.instance;
        monitor.references.add(new WeakReference<>(this));
        // The first listener registers the connectivity receiver, later ones get the current state
        if (monitor.references.size() == 1) {
            Context context = monitor.context;
            // Registration needs a non-null monitor context and is guarded by receiverRegistered,
            // so the connectivity receiver is registered at most once.
            if (context != null && !monitor.receiverRegistered) {
                (monitor.receiver = new ConnectivityReceiver()).monitorRef = new WeakReference<>(monitor);
                context.registerReceiver(monitor.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                monitor.receiverRegistered = true;
            }
        } else {
            monitor.notifyListeners(monitor.currentState);
        }

        // Read before the skipFirstCheck test below, which compares it with 5.
        startPosition = getIntent().getIntExtra("position", 0);
        if (!skipFirstCheck) {
            Log.d("checkflag", "if condition");
            if (startPosition == 5) {
                Log.d("InterstitialAds", "inside of the function");
            }
        } else {
            Log.d("checkflag", "else condition");
            skipFirstCheck = false;
        }

        // Root folder under the public Documents directory. privatePath below is built from it, so
        // this assignment must come first.
        AlbumData.rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/GalleryLotus";
        NetworkStateWatcher connectivityReceiver = new NetworkStateWatcher(this);
        // onConnected calls onResume directly, which reloads interstitials and reapplies the
        // window's UI visibility flags. onDisconnected only logs.
        connectivityReceiver.listener = new NetworkStateWatcher.Listener() {
            @Override
            public void onConnected() {
                AITabActivity.this.onResume();
                Log.d("cjhekac", "ifffff");
            }

            @Override
            public void onDisconnected() {
                Log.d("cjhekac", "asdasdasdasdsa");

            }
        };
        // The inner Receiver is created from and stored on the watcher, then registered with the
        // watcher's own context and intent filter.
        NetworkStateWatcher.Receiver watcherReceiver = connectivityReceiver.receiver = connectivityReceiver.new Receiver();
        connectivityReceiver.context.registerReceiver(watcherReceiver, connectivityReceiver.intentFilter);
        Log.d("checkactivtiy", "oncreate call ()");
        new MainTabFragment();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        try {
            // Day-precision pattern; it replaces the shared FileOperations format before the
            // recent-date comparison below uses it.
            FileOperations.dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            // "firstnew" reads true until written, so this block runs on the first launch, and
            // again after any failure resets the flag.
            if (sharedPreferences.getBoolean("firstnew", true)) {
                try {
                    Calendar instance = Calendar.getInstance();
                    // Formatting and then parsing the current time drops the time of day, giving
                    // midnight of today. The stored recent date is written only when it differs
                    // from that midnight value.
                    if (!AppPrefs.getRecentDate(this).toString().equals(FileOperations.dateFormat.parse(FileOperations.dateFormat.format(instance.getTime())).toString())) {
                        SimpleDateFormat simpleDateFormat = FileOperations.dateFormat;
                        AppPrefs.setRecentDate(this, simpleDateFormat.parse(simpleDateFormat.format(instance.getTime())));
                    }
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
                // Runs even when the parse failed, because ParseException is caught inside; only
                // other exceptions reach the outer catch.
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("firstnew", false);
                edit.apply();
            }
        } catch (Exception e3) {
            e3.getMessage();
            try {
                SharedPreferences.Editor edit2 = sharedPreferences.edit();
                edit2.putBoolean("firstnew", true);
                edit2.apply();
            } catch (Exception e4) {
                e4.getMessage();
            }
        }
        // Hidden subfolder of rootPath; the leading dot hides it from listings that skip
        // dot-files.
        AlbumData.privatePath = AlbumData.rootPath + "/.galLotusLocked";
        Log.d("sadasda", "asdasdas:" + Build.VERSION.SDK_INT);
        // On API 28 and above, installed apps are scanned for any package in a fixed list of
        // device-manager apps. The loop stops at the first match.
        if (Build.VERSION.SDK_INT >= 28) {
            List autoStartPackages = Arrays.asList(new String[]{"com.asus.mobilemanager", "com.miui.securitycenter", "com.letv.android.letvsafe", "com.huawei.systemmanager", "com.coloros.safecenter", "com.oppo.safe", "com.iqoo.secure", "com.vivo.permissionmanager", "com.evenwell.powersaving.g3", "com.huawei.systemmanager", "com.samsung.android.lool", "com.oneplus.security"});
            PackageManager packageManager = getPackageManager();
            List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
            Intrinsics.checkExpressionValueIsNotNull(installedApplications, "pm.getInstalledApplications(0)");
            boolean hasAutoStartManager = false;
            Iterator<ApplicationInfo> it = installedApplications.iterator();
            while (it.hasNext()) {
                if (autoStartPackages.contains(it.next().packageName)) {
                    hasAutoStartManager = true;
                    break;
                }
            }
            if (hasAutoStartManager) {
                SharedPreferences sharedPreferences2 = getSharedPreferences("Autostart", Context.MODE_PRIVATE);
                boolean firstShow;
                // The flag is flipped with commit, which writes synchronously before the dialog
                // appears. The prompt therefore shows at most once per install, even if the
                // process dies while it is open.
                if (sharedPreferences2.getBoolean("firstShow", true)) {
                    sharedPreferences2.edit().putBoolean("firstShow", false).commit();
                    firstShow = true;
                } else {
                    firstShow = false;
                }
                if (firstShow) {
                    Log.d("sadasda", "asdasdas:" + Build.VERSION.SDK_INT);
                    Dialog wallPagerDialog = new Dialog(this);
                    wallPagerDialog.setContentView(R.layout.ai_dial_autostart);
                    wallPagerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    // Cannot be dismissed by back or outside taps; the allow button's handler is
                    // the only place that dismisses it.
                    wallPagerDialog.setCancelable(false);
                    wallPagerDialog.show();
                    wallPagerDialog.findViewById(R.id.llAllow).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Picks a settings screen from the lowercased Build.BRAND. Each branch
                            // first checks that the target package is installed, then tries its
                            // known components in order. An exception moves it on to the next
                            // component. A brand with no branch opens nothing, and the dialog is
                            // dismissed in every case.
                            AutoStartHelper autoStartHelper = new AutoStartHelper();
                            Context context = AITabActivity.this;
                            Intrinsics.checkParameterIsNotNull(context, "context");
                            String str = Build.BRAND;
                            Intrinsics.checkExpressionValueIsNotNull(str, "Build.BRAND");
                            Locale locale = Locale.getDefault();
                            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
                            String lowerCase = str.toLowerCase(locale);
                            Intrinsics.checkExpressionValueIsNotNull(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
                            if (Intrinsics.areEqual(lowerCase, "asus")) {
                                if (autoStartHelper.isPackageInstalled(context, "com.asus.mobilemanager")) {
                                    try {
                                        autoStartHelper.openComponent(context, "com.asus.mobilemanager", "com.asus.mobilemanager.powersaver.PowerSaverSettings");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        try {
                                            autoStartHelper.openComponent(context, "com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity");
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                }
                            } else if (Intrinsics.areEqual(lowerCase, "xiaomi") || Intrinsics.areEqual(lowerCase, "redmi")) {
                                if (autoStartHelper.isPackageInstalled(context, "com.miui.securitycenter")) {
                                    try {
                                        autoStartHelper.openComponent(context, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                                    } catch (Exception e3) {
                                        e3.printStackTrace();
                                    }
                                }
                            } else if (Intrinsics.areEqual(lowerCase, "letv")) {
                                if (autoStartHelper.isPackageInstalled(context, "com.letv.android.letvsafe")) {
                                    try {
                                        autoStartHelper.openComponent(context, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
                                    } catch (Exception e4) {
                                        e4.printStackTrace();
                                    }
                                }
                            } else if (Intrinsics.areEqual(lowerCase, "honor")) {
                                if (autoStartHelper.isPackageInstalled(context, "com.huawei.systemmanager")) {
                                    try {
                                        autoStartHelper.openComponent(context, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
                                    } catch (Exception e5) {
                                        e5.printStackTrace();
                                    }
                                }
                            } else if (Intrinsics.areEqual(lowerCase, "huawei")) {
                                if (autoStartHelper.isPackageInstalled(context, "com.huawei.systemmanager")) {
                                    try {
                                        autoStartHelper.openComponent(context, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
                                    } catch (Exception e6) {
                                        e6.printStackTrace();
                                        try {
                                            autoStartHelper.openComponent(context, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                                        } catch (Exception e7) {
                                            e7.printStackTrace();
                                        }
                                    }
                                }
                            } else if (Intrinsics.areEqual(lowerCase, "oppo")) {
                                // Either of two packages qualifies. Up to three components are
                                // tried in sequence, each failure falling through to the next.
                                if (autoStartHelper.isPackageInstalled(context, "com.coloros.safecenter") || autoStartHelper.isPackageInstalled(context, "com.oppo.safe")) {
                                    try {
                                        autoStartHelper.openComponent(context, "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                                    } catch (Exception e8) {
                                        e8.printStackTrace();
                                        try {
                                            autoStartHelper.openComponent(context, "com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                                        } catch (Exception e9) {
                                            e9.printStackTrace();
                                            try {
                                                autoStartHelper.openComponent(context, "com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                                            } catch (Exception e10) {
                                                e10.printStackTrace();

                                            }
                                        }
                                    }
                                }
                            } else if (Intrinsics.areEqual(lowerCase, "vivo")) {
                                // The same three-step fallback as the previous branch, across two
                                // alternative packages.
                                if (autoStartHelper.isPackageInstalled(context, "com.iqoo.secure") || autoStartHelper.isPackageInstalled(context, "com.vivo.permissionmanager")) {
                                    try {
                                        autoStartHelper.openComponent(context, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                                    } catch (Exception e11) {
                                        e11.printStackTrace();
                                        try {
                                            autoStartHelper.openComponent(context, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
                                        } catch (Exception e12) {
                                            e12.printStackTrace();
                                            try {
                                                autoStartHelper.openComponent(context, "com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                                            } catch (Exception e13) {
                                                e13.printStackTrace();

                                            }
                                        }
                                    }
                                }
                            } else if (Intrinsics.areEqual(lowerCase, "nokia")) {
                                if (autoStartHelper.isPackageInstalled(context, "com.evenwell.powersaving.g3")) {
                                    try {
                                        autoStartHelper.openComponent(context, "com.evenwell.powersaving.g3", "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity");
                                    } catch (Exception e14) {
                                        e14.printStackTrace();
                                    }
                                }
                            } else if (Intrinsics.areEqual(lowerCase, "samsung")) {
                                if (autoStartHelper.isPackageInstalled(context, "com.samsung.android.lool")) {
                                    try {
                                        autoStartHelper.openComponent(context, "com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity");
                                    } catch (Exception e15) {
                                        e15.printStackTrace();
                                    }
                                }
                            } else if (Intrinsics.areEqual(lowerCase, "oneplus") && autoStartHelper.isPackageInstalled(context, "com.oneplus.security")) {
                                try {
                                    autoStartHelper.openComponent(context, "com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
                                } catch (Exception e16) {
                                    e16.printStackTrace();
                                }
                            }
                            wallPagerDialog.dismiss();
                        }
                    });
                }
            }
        }
        // Registered only on API 23 and above; on older versions onDestroy's unregister hits the
        // IllegalArgumentException catch.
        networkReceiver = new AINetworkChangeReceiver();
        if (Build.VERSION.SDK_INT >= 24) {
            registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        if (Build.VERSION.SDK_INT >= 23) {
            registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        try {
            Log.e("AlarmReceiver", "scheduleJob() call");
            // Job id 0 with a minimum latency of 1000 ms and an override deadline of 2000 ms,
            // persisted across reboots. Persisting requires the boot-completed permission, and an
            // exception from build or schedule is caught and logged. onStart schedules another job
            // with the same id, which replaces this one.
            JobInfo build = ((JobInfo.Builder) ((JobInfo.Builder) ((JobInfo.Builder) ((JobInfo.Builder) ((JobInfo.Builder) new JobInfo.Builder(0, new ComponentName(this, AINetworkSchedulerService.class)).setRequiresCharging(false)).setMinimumLatency(1000)).setOverrideDeadline(2000)).setRequiredNetworkType(0)).setPersisted(true)).build();
            ((JobScheduler) getSystemService("jobscheduler")).schedule(build);

        } catch (Exception e) {
            Log.e("AlarmReceiver", "scheduleException");
            e.printStackTrace();
        } catch (NoClassDefFoundError error) {
            Log.e("AlarmReceiver", "schedule-Noclassdef");
            error.printStackTrace();
        }
        // "alarmnoti" is cleared before the alarm is scheduled, so the alarm is set up only on the
        // first launch after install.
        if (getSharedPreferences("com.lorvitec.aigallery", Context.MODE_PRIVATE).getBoolean("alarmnoti", true)) {
            getSharedPreferences("com.lorvitec.aigallery", Context.MODE_PRIVATE).edit().putBoolean("alarmnoti", false).apply();
            Intent intent = new Intent(this, AIAlarmReceiver.class);
            PendingIntent broadcast;
            // From API 31 a PendingIntent must declare mutability explicitly; older versions use
            // FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= 31) {
                broadcast = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            } else {
                broadcast = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            long time = new Date().getTime();
            // The first trigger is 39,600,000 ms (11 hours) from now, repeating every 86,400,000
            // ms (24 hours). setRepeating uses the same PendingIntent, so it replaces the one-shot
            // alarm set just above.
            alarmManager.set(0, time + 39600000, broadcast);
            alarmManager.setRepeating(0, time + 39600000, 86400000, broadcast);
        }
        ((ImageView) findViewById(R.id.drawer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AITabActivity.this.startActivity(new Intent(AITabActivity.this, DrawerActivity.class));
            }
        });
        getSupportFragmentManager();
        cameraFab = findViewById(R.id.fabCamera);
        // Read from the default preferences, where a missing key yields true.
        firstTimeLotus = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_first_time_lotus", true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.ktoolbar);
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.packmenu_setting);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation icon to drawerLayout; syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Replaces whatever fragment is in the container with a new MainTabFragment. commit
        // schedules the change rather than applying it at once.
        transaction.replace(R.id.main_container_wrapper, new MainTabFragment(), null);
        transaction.commit();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Starts a still-image camera with request code 5000, which onActivityResult handles. If
        // no camera activity exists, the exception is swallowed and nothing happens.
        cameraFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    startActivityForResult(new Intent("android.media.action.STILL_IMAGE_CAMERA"), 5000);
                } catch (Exception e) {
                }
            }
        });
        // The cancelable settings set here are overridden to false further down, so the finished
        // sheet ignores back presses and outside taps.
        appExitDialog = new Dialog(this, R.style.CustomBottomSheetDialogTheme);
        appExitView = getLayoutInflater().inflate(R.layout.ai_diallog_appexit, null);
        appExitDialog.setContentView(appExitView);
        appExitDialog.setCancelable(true);
        appExitDialog.setCanceledOnTouchOutside(true);
        appExitDialog.getWindow().setFlags(262144, 262144);
        WindowUtils.setBackgroundColor(0, appExitDialog.getWindow());
        // Colours the navigation bar white while the sheet is showing.
        appExitDialog.getWindow().setNavigationBarColor(getApplicationContext().getResources().getColor(R.color.white));
        LinearLayout cardExit = (LinearLayout) appExitView.findViewById(R.id.cardExit);
        WindowUtils.setBackgroundColor(0, appExitDialog.getWindow());
        appExitDialog.setCancelable(false);
        appExitDialog.setCanceledOnTouchOutside(false);
        cardExit.setOnClickListener(new AppExitCardClickListener(this));
        LinearLayout mainlay = (LinearLayout) appExitView.findViewById(R.id.mainlay);
        mainlay.setOnClickListener(new AppExitLayoutClickListener(this));
        // Each navigation view routes to onClick on this activity, which switches on the view id.
        findViewById(R.id.knav_home).setOnClickListener(this);
        findViewById(R.id.knav_moment).setOnClickListener(this);
        findViewById(R.id.knav_album).setOnClickListener(this);
        findViewById(R.id.knav_private).setOnClickListener(this);
        findViewById(R.id.knav_location).setOnClickListener(this);
        findViewById(R.id.knav_setting).setOnClickListener(this);
        findViewById(R.id.nav_rate).setOnClickListener(this);
        findViewById(R.id.knav_share).setOnClickListener(this);
        findViewById(R.id.knav_privacy).setOnClickListener(this);
    }

    /**
     * When "adUpgrade_lotus" is true, the item at index 1 is hidden. The item affected depends on
     * the order of items in the menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        Log.d("jijiji", "saasasa");
        getMenuInflater().inflate(R.menu.packmenu_setting, menu);
        if (getSharedPreferences("com.lorvitec.aigallery", Context.MODE_PRIVATE).getBoolean("adUpgrade_lotus", false)) {
            Log.d("checkactivity", "init this function()");
            menu.getItem(1).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called through the TrackedObject registration; it only logs, and reacts only to the
     * disconnected case.
     */
    @Override
    public void onConnectivityChanged(boolean connected) {
        Log.d("checkinternet", "connectivity");
        if (!connected) {
            Log.d("checkinternet", "intenet is off");
        }
    }

    /**
     * Only networkReceiver is unregistered here. The catches cover the IllegalArgumentException
     * thrown when it was never registered, on API levels below 23.
     */
    @Override
    public void onDestroy() {

        Log.d("checkbannerads", "bannerads Destroyyyy");
        super.onDestroy();
        Log.e("AlarmReceiver", "onDestroy: unregisterReceiver");
        try {
            unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is routed to the custom exit flow and consumed. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Handles three items: a new-folder dialog, a sort dialog and settings. It always returns the
     * superclass result, so the return value does not show whether an item was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menuCreateNew) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.ai_dialog_create_new_folder);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            final EditText editText = (EditText) dialog.findViewById(R.id.txtNewAlbum);
            dialog.findViewById(R.id.ktvCopyCancel).setOnClickListener(new NewFolderCancelClickListener(this, dialog));
            // The confirm listener receives the EditText and the dialog, so it can read the
            // entered album name and close the dialog.
            dialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new NewFolderConfirmClickListener(this, editText, dialog));
            dialog.show();
        } else if (itemId == R.id.menuSorting) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            this.sortDialogView = getLayoutInflater().inflate(R.layout.ai_dialog_sort_order, null);
            builder.setView(this.sortDialogView);
            RadioGroup radioGroup = (RadioGroup) this.sortDialogView.findViewById(R.id.rbGroupOrder);
            RadioGroup radioGroup2 = (RadioGroup) this.sortDialogView.findViewById(R.id.rbGroupType);
            TextView textView = (TextView) this.sortDialogView.findViewById(R.id.txtCancel);
            TextView textView2 = (TextView) this.sortDialogView.findViewById(R.id.txtOk);
            this.sortDialog = builder.create();
            WindowUtils.setBackgroundColor(0, this.sortDialog.getWindow());
            this.sortDialog.setCancelable(false);
            this.sortDialog.setCanceledOnTouchOutside(false);
            // The radio groups are pre-checked from the stored sort type and order. A stored value
            // matching no case leaves that group unchecked.
            String sortType = AppPrefs.getSortType(this, "PrefSortTypeLotus");
            if (sortType.equals("Name")) {
                radioGroup2.check(R.id.rbName);
            } else if (sortType.equals("Date")) {
                radioGroup2.check(R.id.rbDate);
            } else if (sortType.equals("Size")) {
                radioGroup2.check(R.id.rbSize);
            }
            String sortOrder = AppPrefs.getSortOrder(this, "PrefSortOrderLotus");
            if (sortOrder.equals("Ascending")) {
                radioGroup.check(R.id.rbAsc);
            } else if (sortOrder.equals("Descending")) {
                radioGroup.check(R.id.rbDesc);
            }
            // Shown before the grow animation starts; it scales from zero to full size around the
            // centre, the reverse of shrinkView.
            this.sortDialog.show();
            textView.setOnClickListener(new SortCancelClickListener(this));
            textView2.setOnClickListener(new SortConfirmClickListener(this, radioGroup2, radioGroup));
            View view = this.sortDialogView;
            if (view.getAnimation() != null) {
                view.clearAnimation();
            }
            ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
            scaleAnimation2.setDuration(500);
            scaleAnimation2.setFillAfter(true);
            view.startAnimation(scaleAnimation2);
        } else if (itemId == R.id.itm_setting) {

            Bundle bundle = new Bundle();
            bundle.putString("Discover_FreeCollection_tap", "When the user taps on Free Collection card on Discover screen");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.logEvent("Discover_FreeCollection_tap",bundle);

            // The same PIN gate as the settings navigation entry, with an added "position" extra
            // of 5.
            Intent intent = new Intent(this, AppPrefs.getStringPref(this, "OneTimelotus").equals("0") ? AISettingActivity.class : AIPinLockScreenActivity.class);
            intent.putExtra("position", 5);
            startActivity(intent);

        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs on every resume, including the direct call from the network watcher's onConnected, so
     * interstitials are preloaded again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("checasjkld: ", "onResume============================================");
        AdManager.preloadInterstitials(this);

        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(4098);

    }

    /**
     * Schedules job id 0 with a network requirement on every start. The shared id replaces the job
     * scheduled in onCreate.
     */
    @Override
    public void onStart() {
        super.onStart();
        JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(this, AINetworkSchedulerService.class));
        builder.setRequiredNetworkType(1);
        ((JobScheduler) getSystemService("jobscheduler")).schedule(builder.build());
        Log.d("mainJobService", "createAndExecuteJob: ");
    }

    /**
     * Stops the scheduler service before calling through to the superclass.
     */
    @Override
    public void onStop() {
        stopService(new Intent(this, AINetworkSchedulerService.class));
        super.onStop();
    }


}
