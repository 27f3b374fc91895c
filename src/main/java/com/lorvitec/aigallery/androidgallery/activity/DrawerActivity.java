/*
 * Shows a navigation menu whose items each open a screen or an external app. onCreate attaches
 * this activity as the click listener for the main items, which onClick tells apart by view id,
 * and gives the rate item its own listener. Home closes the menu, and moments and album first
 * start AllPhotosActivity or AllVideosActivity and then close it. The private, settings, location,
 * share and privacy items leave the menu open beneath the new screen. The private and settings
 * items choose their target from the "OneTimelotus" preference.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ads.admob.AppPrefs;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.LockPinState;
import com.lorvitec.aigallery.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class DrawerActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int initialPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_activity_drawer);

        findViewById(R.id.knav_home).setOnClickListener(this);
        findViewById(R.id.knav_moment).setOnClickListener(this);
        findViewById(R.id.knav_album).setOnClickListener(this);
        findViewById(R.id.knav_private).setOnClickListener(this);
        findViewById(R.id.knav_location).setOnClickListener(this);
        findViewById(R.id.knav_setting).setOnClickListener(this);
        findViewById(R.id.knav_share).setOnClickListener(this);
        findViewById(R.id.knav_privacy).setOnClickListener(this);
        // Opens this package's store page through the market scheme; if no app handles that
        // scheme, the same page opens through the web store address.
        findViewById(R.id.nav_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity context = DrawerActivity.this;
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a task of its own.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });

        // The root view's listener only writes a log line.
        findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("checasjkld","clicked ");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("checasjkld","onresume ");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Home just closes the menu, returning to whatever screen lies beneath it.
        if (id == R.id.knav_home) {
            finish();
        } else if (id == R.id.knav_moment) {
            Intent momentintent = new Intent(this, AllPhotosActivity.class);
            startActivity(momentintent);
            finish();
        } else if (id == R.id.knav_album) {
            Intent albumintent = new Intent(this, AllVideosActivity.class);
            startActivity(albumintent);
            finish();
        } else if (id == R.id.knav_private) {
            // Sets the shared LockPinState.fromNavigation flag before either private target
            // starts.
            LockPinState.fromNavigation = true;
            Bundle params = new Bundle();
            params.putString("Discover_FreeCollection_tap", "When the user taps on Free Collection card on Discover screen");
            // The same event name and text are logged for the private, settings and location
            // items.
            FirebaseAnalytics.getInstance(this).logEvent("Discover_FreeCollection_tap", params);
            String onetime = com.ads.admob.AppPrefs.getStringPref(this, "OneTimelotus");

            // When the preference equals "0", the SlideTimeDelaylotus, GridColumnlotus and
            // Vibratelotus preferences are seeded with "2", "3" and "0" before
            // AISetLockPinActivity opens. Any other value goes straight to AIPrivateActivity with
            // position 5.
            if (onetime.equals("0")) {
                com.ads.admob.AppPrefs.putStringPref(this, "SlideTimeDelaylotus", "2");
                com.ads.admob.AppPrefs.putStringPref(this, "GridColumnlotus", "3");
                com.ads.admob.AppPrefs.putStringPref(this, "Vibratelotus", "0");
                Intent setpinintent = new Intent(this, AISetLockPinActivity.class);
                startActivity(setpinintent);
            } else {
                Intent pinintent = new Intent(this, AIPrivateActivity.class);
                pinintent.putExtra("position", 5);
                startActivity(pinintent);
            }

        } else if (id == R.id.knav_setting) {
            Bundle params = new Bundle();
            params.putString("Discover_FreeCollection_tap", "When the user taps on Free Collection card on Discover screen");
            FirebaseAnalytics.getInstance(this).logEvent("Discover_FreeCollection_tap", params);
            // Once a PIN is set, settings open behind the PIN gate.
            Intent settingintent = new Intent(this, AppPrefs.getStringPref(this, "OneTimelotus").equals("0") ? AISettingActivity.class : AIPinLockScreenActivity.class);
            startActivity(settingintent);
        } else if (id == R.id.knav_location) {
            Bundle params = new Bundle();
            params.putString("Discover_FreeCollection_tap", "When the user taps on Free Collection card on Discover screen");
            FirebaseAnalytics.getInstance(this).logEvent("Discover_FreeCollection_tap", params);
            Intent locationintent = new Intent(this, LocationActivity.class);
            startActivity(locationintent);
        } else if (id == R.id.knav_share) {
            // Sends a plain-text share of a store link built from this package name, through a
            // chooser, with request code 30001.
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setType("text/plain");
            String shareSub = "Install this Photo Gallery HD application.\n";
            shareSub = shareSub + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + "&hl=en";
            intentShare.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            intentShare.putExtra(Intent.EXTRA_TEXT, shareSub);
            startActivityForResult(Intent.createChooser(intentShare, "Share via"), 30001);
        } else if (id == R.id.knav_privacy) {
            try {
                // setPackage limits the intent to Chrome, so without Chrome startActivity throws
                // ActivityNotFoundException, which the first catch turns into the toastwrong
                // toast.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/view/privacy"));
                browserIntent.setPackage("com.android.chrome");
                startActivity(browserIntent);
            } catch (Exception e) {
                Toast.makeText(DrawerActivity.this, getString(R.string.toastwrong), Toast.LENGTH_SHORT).show();
            } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                String er = unsatisfiedLinkError.getMessage();
                Toast.makeText(DrawerActivity.this, getString(R.string.toastwrong), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
