/*
 * Lets the user pick one of five app languages with radio buttons, applying each pick at once
 * through LocaleHelper, and moves on when the next button is pressed. On creation it reapplies the
 * saved language, reads the current code back from LocaleHelper and checks the matching button;
 * checkExclusively keeps exactly one button checked. The next button goes straight to the tab
 * screen when all permissions are already held, and to the permission screen otherwise. A
 * preferences editor writes the first-time flag as false on creation and again after every pick.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.ads.admob.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.LocaleHelper;
import com.ads.admob.PermissionHelper;
import com.ads.admob.TextJoiner;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ads.IS_TemplateView;

import java.util.Objects;

public class LanguageSelectActivity extends AppCompatActivity {

    public FrameLayout frameLayout;

    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity, so back leaves the app flow instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_activity_language_select);

        this.frameLayout = (FrameLayout) findViewById(R.id.kloadnativeview);
        ShimmerFrameLayout shimmerLayout2 = (ShimmerFrameLayout) findViewById(R.id.kframlayouts);
        AdManager.showNativeAd(LanguageSelectActivity.this,  (IS_TemplateView) findViewById(R.id.kllNative));

        Log.d("InterstitialAds", "LanguageSelectActivity this");

        // Indeterminate and not cancelable, so only code can close it; onDestroy dismisses it if
        // it is still showing.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please Wait, language changes take some time...");
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);

        ((ImageView) findViewById(R.id.btnnext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With every permission held, background services start and the tab screen opens
                // with flag 32768 (FLAG_ACTIVITY_CLEAR_TASK); this activity is not finished on
                // this branch.
                if (PermissionHelper.hasAllPermissions(LanguageSelectActivity.this)) {
                    android.widget.Toast.makeText(LanguageSelectActivity.this, "Accessing permission, Please wait", android.widget.Toast.LENGTH_SHORT).show();
                    PermissionHelper.startBackgroundServices(LanguageSelectActivity.this);
                    LanguageSelectActivity.this.startActivity(new Intent(LanguageSelectActivity.this, AITabActivity.class).addFlags(32768));
                    return;
                }
                // Otherwise the permission screen opens and this activity finishes, so back from
                // that screen does not return here.
                Intent i = new Intent(LanguageSelectActivity.this, PermissionActivity.class);
                LanguageSelectActivity.this.startActivity(i);
                LanguageSelectActivity.this.finish();
            }
        });
        RadioButton vietnamese = (RadioButton) findViewById(R.id.krdvietnamese);
        RadioButton english = (RadioButton) findViewById(R.id.krdenglish);
        RadioButton spanish = (RadioButton) findViewById(R.id.krdspanish);
        RadioButton portuguese = (RadioButton) findViewById(R.id.krdportuguese);
        RadioButton korean = (RadioButton) findViewById(R.id.krdkorean);
        // Private preferences file for the first-time flag; this one editor is shared by all five
        // pick handlers below.
        final SharedPreferences.Editor editor = getSharedPreferences("first_timeggg11", Context.MODE_PRIVATE).edit();
        // English is checked first as the default, so a code that matches none of the five cases
        // below leaves English checked.
        checkExclusively(english, vietnamese, spanish, portuguese, korean);
        // Each creation reapplies the code saved by an earlier pick ("en" before any) and clears
        // the first-time flag before the saved code is read back below.
        LocaleHelper.setLocale(this, PreferenceManager.getDefaultSharedPreferences(this).getString("app_language", "en"));
        editor.putBoolean("firstTimeggg", false);
        editor.commit();
        String localeText = LocaleHelper.getLanguage(this);
        // Throws NullPointerException here if LocaleHelper returns null, before the hashCode call
        // below.
        Objects.requireNonNull(localeText);
        // Map the saved language code to the radio button to check
        int selectedIndex = -1;
        // Switches on the code's hashCode and confirms with equals, because different strings can
        // share a hash. Example: "en" hashes to 101 * 31 + 110 = 3241 and gives index 0, and "es"
        // gives 3131 + 115 = 3246 and index 1; any unmatched code leaves -1.
        switch (localeText.hashCode()) {
            case 3241:
                if (!localeText.equals("en")) break;
                selectedIndex = 0;
                break;
            case 3246:
                if (localeText.equals("es")) {
                    selectedIndex = 1;
                    break;
                }
                break;
            case 3428:
                if (localeText.equals("ko")) {
                    selectedIndex = 2;
                    break;
                }
                break;
            case 3588:
                if (localeText.equals("pt")) {
                    selectedIndex = 3;
                    break;
                }
                break;
            case 3763:
                if (localeText.equals("vi")) {
                    selectedIndex = 4;
                    break;
                }
                break;
        }
        // Index order is en, es, ko, pt, vi. The first argument to checkExclusively is the button
        // left checked, and -1 matches no case, so the English default stays.
        switch (selectedIndex) {
            case 0:
                checkExclusively(english, vietnamese, spanish, portuguese, korean);
                break;
            case 1:
                checkExclusively(spanish, english, vietnamese, portuguese, korean);
                break;
            case 2:
                checkExclusively(korean, portuguese, spanish, english, vietnamese);
                break;
            case 3:
                checkExclusively(portuguese, spanish, english, vietnamese, korean);
                break;
            case 4:
                checkExclusively(vietnamese, english, spanish, portuguese, korean);
                break;
        }
        // Each handler checks its own button, applies its code through LocaleHelper and commits
        // the first-time flag again; commit writes to disk synchronously on the UI thread.
        vietnamese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkExclusively(vietnamese, english, spanish, portuguese, korean);
                LocaleHelper.setLocale(LanguageSelectActivity.this, "vi");
                editor.putBoolean("firstTimeggg", false);
                editor.commit();
            }
        });
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkExclusively(english, vietnamese, spanish, portuguese, korean);
                LocaleHelper.setLocale(LanguageSelectActivity.this, "en");
                editor.putBoolean("firstTimeggg", false);
                editor.commit();
            }
        });
        spanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkExclusively(spanish, english, vietnamese, portuguese, korean);
                LocaleHelper.setLocale(LanguageSelectActivity.this, "es");
                editor.putBoolean("firstTimeggg", false);
                editor.commit();
            }
        });
        portuguese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkExclusively(portuguese, spanish, english, vietnamese, korean);
                LocaleHelper.setLocale(LanguageSelectActivity.this, "pt");
                editor.putBoolean("firstTimeggg", false);
                editor.commit();
            }
        });
        korean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkExclusively(korean, portuguese, spanish, english, vietnamese);
                LocaleHelper.setLocale(LanguageSelectActivity.this, "ko");
                editor.putBoolean("firstTimeggg", false);
                editor.commit();
            }
        });
    }

    /**
     * Checks select1 and unchecks the other four. Every caller passes all five buttons, so exactly
     * one stays checked whatever was checked before.
     */
    public void checkExclusively(RadioButton select1, RadioButton select2, RadioButton select3, RadioButton select4, RadioButton select5) {
        select1.setChecked(true);
        select2.setChecked(false);
        select3.setChecked(false);
        select4.setChecked(false);
        select5.setChecked(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10 is the same request code that PermissionActivity.requestMissingPermissions uses.
        // For any non-empty result, background services start whether or not the permissions were
        // granted.
        if (requestCode == 10) {
            if (grantResults.length > 0) {
                String permissionsDenied = "";
                for (String per : permissions) {
                    if (grantResults[0] == -1) {
                        permissionsDenied = TextJoiner.join(permissionsDenied, "\n", per);
                    }
                }
                PermissionHelper.startBackgroundServices(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Requests garbage collection after the dialog is dismissed; any exception from these
        // calls is ignored.
        try {
            System.gc();
            Runtime.getRuntime().gc();
            Runtime.getRuntime().freeMemory();
        } catch (Exception ignored) {
        }
    }

}
