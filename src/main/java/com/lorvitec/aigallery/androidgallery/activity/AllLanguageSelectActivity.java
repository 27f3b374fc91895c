/*
 * Lets the user choose one of fifteen app languages and records that a choice has been made. Each
 * language has a RadioButton field that onCreate looks up after the layout is inflated. A choice
 * can arrive through onClick (matched by view id) or through the RadioGroup listener (matched by
 * the button's visible text). Either path calls LocaleHelper.setLocale with a two-letter code and
 * commits firstTimeggg=false to the "first_timeggg11" preferences. At the end of onCreate the
 * button for the language stored by LocaleHelper is checked, so the screen opens showing the
 * current choice.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ads.IS_TemplateView;
import com.lorvitec.aigallery.androidgallery.app.AIApplication;
import com.ads.admob.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.IndexClickListener;
import com.ads.admob.LanguageSelectViews;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.ads.admob.LocaleHelper;
import com.ads.admob.PermissionHelper;
import com.ads.admob.TextBuilder;
import com.ads.admob.TextJoiner;

/**
 * Besides the language rows, the screen has a back button that just closes it and a next button
 * that opens AITabActivity; a language picked earlier is already saved, so neither button writes
 * anything.
 */
public class AllLanguageSelectActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The fifteen buttons stay null until onCreate assigns them. checkOnly dereferences every one,
     * so onClick and the pre-check at the end of onCreate only work after that assignment.
     */
    public RadioButton englishButton, hindiButton, gujaratiButton, tamilButton, marathiButton, punjabiButton;
    public RadioButton germanButton, nepaliButton, spanishButton, portugueseButton, russianButton, japaneseButton;
    public RadioButton bengaliButton, koreanButton, vietnameseButton;
    /**
     * Set up in onCreate as a non-cancelable spinner. onDestroy dismisses it if it is still on
     * screen so its window is not left attached to a finished activity.
     */
    public ProgressDialog loadingDialog;
    /**
     * Registered in onCreate for the "broadcast_show_ad" action on the local broadcast bus.
     * onReceive has an empty body, so a matching broadcast produces no effect here.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Leaves exactly one of the passed buttons checked: the first argument is checked and the
     * other fourteen are cleared. Only the first argument's position matters; the order of the
     * rest does not. Every argument is dereferenced, so a null button throws a
     * NullPointerException before the remaining buttons are updated.
     */
    public void checkOnly(RadioButton rdsel, RadioButton but2, RadioButton but3, RadioButton but4, RadioButton but5, RadioButton but6, RadioButton but7, RadioButton but8, RadioButton but9, RadioButton but10, RadioButton but11, RadioButton but12, RadioButton but13, RadioButton but14, RadioButton but15) {
        rdsel.setChecked(true);
        but2.setChecked(false);
        but3.setChecked(false);
        but4.setChecked(false);
        but5.setChecked(false);
        but6.setChecked(false);
        but7.setChecked(false);
        but8.setChecked(false);
        but9.setChecked(false);
        but10.setChecked(false);
        but11.setChecked(false);
        but12.setChecked(false);
        but13.setChecked(false);
        but14.setChecked(false);
        but15.setChecked(false);
    }

    /**
     * Each language case sets the locale, marks the matching button as the only checked one, and
     * saves the first-time flag, then returns. A view whose id is not one of the fifteen language
     * ids falls through to default and changes nothing.
     */
    @Override
    public void onClick(View v) {
        // The editor is created before the switch even when the id matches no case; in that case
        // nothing is put into it and it is never committed.
        SharedPreferences.Editor edit = getSharedPreferences("first_timeggg11", MODE_PRIVATE).edit();
        // The ids compared here are the same ids the RadioButton fields were looked up with in
        // onCreate, so v is the language button itself.
        switch (v.getId()) {
            case R.id.llBengali:
                LocaleHelper.setLocale(this, "bn");
                checkOnly(bengaliButton, englishButton, hindiButton, gujaratiButton, tamilButton, marathiButton, punjabiButton, germanButton, nepaliButton, spanishButton, portugueseButton, russianButton, japaneseButton, koreanButton, vietnameseButton);
                // Writing false on every selection is harmless when the flag is already false: the
                // stored value stays false.
                edit.putBoolean("firstTimeggg", false);
                // commit writes synchronously and returns a success flag that is ignored here. The
                // value is therefore on disk before this method returns.
                edit.commit();
                return;
            case R.id.llEnglish:
                LocaleHelper.setLocale(this, "en");
                checkOnly(englishButton, hindiButton, gujaratiButton, tamilButton, marathiButton, punjabiButton, germanButton, nepaliButton, spanishButton, portugueseButton, russianButton, japaneseButton, bengaliButton, koreanButton, vietnameseButton);
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            case R.id.llGerman:
                LocaleHelper.setLocale(this, "de");
                checkOnly(germanButton, englishButton, hindiButton, gujaratiButton, tamilButton, marathiButton, punjabiButton, nepaliButton, spanishButton, portugueseButton, russianButton, japaneseButton, bengaliButton, koreanButton, vietnameseButton);
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            case R.id.llGujarati:
                LocaleHelper.setLocale(this, "gu");
                checkOnly(gujaratiButton, englishButton, hindiButton, tamilButton, marathiButton, punjabiButton, germanButton, nepaliButton, spanishButton, portugueseButton, russianButton, japaneseButton, bengaliButton, koreanButton, vietnameseButton);
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            case R.id.llHindi:
                LocaleHelper.setLocale(this, "hi");
                checkOnly(hindiButton, englishButton, gujaratiButton, tamilButton, marathiButton, punjabiButton, germanButton, nepaliButton, spanishButton, portugueseButton, russianButton, japaneseButton, bengaliButton, koreanButton, vietnameseButton);
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            case R.id.llJapanese:
                LocaleHelper.setLocale(this, "ja");
                checkOnly(japaneseButton, englishButton, hindiButton, gujaratiButton, tamilButton, marathiButton, punjabiButton, germanButton, nepaliButton, spanishButton, portugueseButton, russianButton, bengaliButton, koreanButton, vietnameseButton);
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            case R.id.llKorean:
                LocaleHelper.setLocale(this, "ko");
                checkOnly(koreanButton, englishButton, hindiButton, gujaratiButton, tamilButton, marathiButton, punjabiButton, germanButton, nepaliButton, spanishButton, portugueseButton, russianButton, japaneseButton, bengaliButton, vietnameseButton);
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            case R.id.llMarathi:
                LocaleHelper.setLocale(this, "mr");
                checkOnly(marathiButton, englishButton, hindiButton, gujaratiButton, tamilButton, punjabiButton, germanButton, nepaliButton, spanishButton, portugueseButton, russianButton, japaneseButton, bengaliButton, koreanButton, vietnameseButton);
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            case R.id.llNepali:
                LocaleHelper.setLocale(this, "ne");
                checkOnly(nepaliButton, englishButton, hindiButton, gujaratiButton, tamilButton, marathiButton, punjabiButton, germanButton, spanishButton, portugueseButton, russianButton, japaneseButton, bengaliButton, koreanButton, vietnameseButton);
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            case R.id.llPortuguese:
                LocaleHelper.setLocale(this, "pt");
                checkOnly(portugueseButton, englishButton, hindiButton, gujaratiButton, tamilButton, marathiButton, punjabiButton, germanButton, nepaliButton, spanishButton, russianButton, japaneseButton, bengaliButton, koreanButton, vietnameseButton);
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            case R.id.llPunjabi:
                LocaleHelper.setLocale(this, "pa");
                checkOnly(punjabiButton, englishButton, hindiButton, gujaratiButton, tamilButton, marathiButton, germanButton, nepaliButton, spanishButton, portugueseButton, russianButton, japaneseButton, bengaliButton, koreanButton, vietnameseButton);
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            case R.id.llRussian:
                LocaleHelper.setLocale(this, "ru");
                checkOnly(russianButton, englishButton, hindiButton, gujaratiButton, tamilButton, marathiButton, punjabiButton, germanButton, nepaliButton, spanishButton, portugueseButton, japaneseButton, bengaliButton, koreanButton, vietnameseButton);
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            case R.id.llSpanish:
                LocaleHelper.setLocale(this, "es");
                checkOnly(spanishButton, englishButton, hindiButton, gujaratiButton, tamilButton, marathiButton, punjabiButton, germanButton, nepaliButton, portugueseButton, russianButton, japaneseButton, bengaliButton, koreanButton, vietnameseButton);
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            case R.id.llTamil:
                // In this case the buttons are updated before the locale call, while the other
                // cases call setLocale first; neither step reads the result of the other, so the
                // order does not change the outcome.
                checkOnly(tamilButton, englishButton, hindiButton, gujaratiButton, marathiButton, punjabiButton, germanButton, nepaliButton, spanishButton, portugueseButton, russianButton, japaneseButton, bengaliButton, koreanButton, vietnameseButton);
                LocaleHelper.setLocale(this, "ta");
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            case R.id.llVietnamese:
                LocaleHelper.setLocale(this, "vi");
                checkOnly(vietnameseButton, englishButton, hindiButton, gujaratiButton, tamilButton, marathiButton, punjabiButton, germanButton, nepaliButton, spanishButton, portugueseButton, russianButton, japaneseButton, koreanButton, bengaliButton);
                edit.putBoolean("firstTimeggg", false);
                edit.commit();
                return;
            // Unknown ids, such as the back and next buttons if they were routed here, leave the
            // locale, the buttons and the preference untouched.
            default:
                return;
        }
    }

    /**
     * Steps depend on order: the theme is chosen before setContentView so the inflated views use
     * it; views are looked up only after inflation; and the button fields are assigned before the
     * final switch that calls checkOnly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the local broadcast manager using this activity as the
        // context.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, new IntentFilter("broadcast_show_ad"));
        // The theme name comes from the application singleton. The comparisons ignore case, so
        // "purple" and "PURPLE" both select AppThemePurple. A name that matches none of the seven
        // branches leaves the theme declared for the activity in place.
        String selectedTheme = AIApplication.getInstance().getThemeName();
        if (selectedTheme.equalsIgnoreCase("Black")) {
            setTheme(R.style.AppTheme);
        } else if (selectedTheme.equalsIgnoreCase("Purple")) {
            setTheme(R.style.AppThemePurple);
        } else if (selectedTheme.equalsIgnoreCase("Red")) {
            setTheme(R.style.AppThemeRed);
        } else if (selectedTheme.equalsIgnoreCase("White")) {
            setTheme(R.style.AppThemeWhite);
        } else if (selectedTheme.equalsIgnoreCase("Indigo")) {
            setTheme(R.style.AppThemeIndigo);
        } else if (selectedTheme.equalsIgnoreCase("Green")) {
            setTheme(R.style.AppThemeGreen);
        } else if (selectedTheme.equalsIgnoreCase("Blue")) {
            setTheme(R.style.AppThemeBlue);
        }
        // Inflates the language layout; every findViewById below depends on this call having run.
        setContentView(R.layout.ai_activity_alllanguage_select);
        // The native ad is placed into the kllNative view of the layout just inflated, and the log
        // line records that the ad request was made from onCreate.
        AdManager.showNativeAd(AllLanguageSelectActivity.this, (IS_TemplateView) findViewById(R.id.kllNative));
        Log.d("NativeAd","oncreate called");
        // The dialog is configured with a message, an indeterminate spinner and no cancel.
        // setCancelable(false) means back presses and outside taps cannot dismiss it while it is
        // showing.
        loadingDialog= new ProgressDialog(this);
        loadingDialog.setMessage("Please Wait, language changes take some time...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);

        // Back closes the screen without extra work; any language picked earlier was committed at
        // the moment it was chosen.
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Next opens the tab screen and then finishes this activity, so pressing back from the tab
        // screen does not return here.
        findViewById(R.id.btnnext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllLanguageSelectActivity.this, AITabActivity.class);
                // 32768 is the value of Intent.FLAG_ACTIVITY_CLEAR_TASK (0x8000).
                intent.addFlags(32768);
                startActivity(intent);
                finish();
            }
        });
        // maibgropu is the RadioGroup whose check changes are handled below.
        final RadioGroup radioGroup = findViewById(R.id.maibgropu);
        final RadioButton radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        // This second route maps a check change to a locale by the button's displayed label, not
        // by its id. A label that is not one of the fifteen English names below skips every case,
        // so only the log line runs.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id passed in is resolved back to the button so that its checked state and
                // its text can be read.
                RadioButton savedCheckedRadioButton = group.findViewById(checkedId);
                // The guard skips the work when the resolved button is not checked.
                if (savedCheckedRadioButton.isChecked()) {
                    // Uses the same preference file and key as onClick, so both routes leave the
                    // same stored state behind.
                    SharedPreferences.Editor edit = getSharedPreferences("first_timeggg11", MODE_PRIVATE).edit();
                    // For example, a button labelled "Korean" calls setLocale with "ko" and
                    // commits the flag; a label such as "korean" in lower case matches no case,
                    // because a Java string switch compares exactly.
                    switch (savedCheckedRadioButton.getText().toString()) {
                        case "Bengali":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "bn");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "English":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "en");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "German":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "de");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "Gujarati":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "gu");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "Hindi":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "hi");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "Japanese":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "ja");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "Korean":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "ko");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "Marathi":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "mr");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "Nepali":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "ne");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "Portuguese":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "pt");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "Punjabi":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "pa");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "Russian":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "ru");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "Spanish":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "es");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "Tamil":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "ta");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                        case "Vietnamese":
                            LocaleHelper.setLocale(AllLanguageSelectActivity.this, "vi");
                            edit.putBoolean("firstTimeggg", false);
                            edit.commit();
                            break;
                    }
                    // Logs the label under the tag "Checked" with a "=====" prefix, whether or not
                    // a case above matched.
                    Log.d("Checked", TextBuilder.newBuilder("=====").append((Object) savedCheckedRadioButton.getText()).toString());
                }
            }
        });
        // The fields are filled only now, after the layout exists; until this point onClick and
        // checkOnly would see null buttons.
        this.englishButton = findViewById(R.id.llEnglish);
        this.hindiButton = findViewById(R.id.llHindi);
        this.gujaratiButton = findViewById(R.id.llGujarati);
        this.tamilButton = findViewById(R.id.llTamil);
        this.marathiButton = findViewById(R.id.llMarathi);
        this.punjabiButton = findViewById(R.id.llPunjabi);
        this.germanButton = findViewById(R.id.llGerman);
        this.nepaliButton = findViewById(R.id.llNepali);
        this.spanishButton = findViewById(R.id.llSpanish);
        this.portugueseButton = findViewById(R.id.llPortuguese);
        this.russianButton = findViewById(R.id.llRussian);
        this.japaneseButton = findViewById(R.id.llJapanese);
        this.bengaliButton = findViewById(R.id.llBengali);
        this.koreanButton = findViewById(R.id.llKorean);
        this.vietnameseButton = findViewById(R.id.llVietnamese);
        // Each call takes the previous row's view and the next row's id; the last returned view gets index 5
        LanguageSelectViews.bindClickAndFind(this, 4,
                LanguageSelectViews.bindClickAndFind(this, 3,
                LanguageSelectViews.bindClickAndFind(this, 2,
                LanguageSelectViews.bindClickAndFind(this, 1,
                LanguageSelectViews.bindClickAndFind(this, 14,
                LanguageSelectViews.bindClickAndFind(this, 13,
                LanguageSelectViews.bindClickAndFind(this, 12,
                LanguageSelectViews.bindClickAndFind(this, 11,
                LanguageSelectViews.bindClickAndFind(this, 10,
                LanguageSelectViews.bindClickAndFind(this, 9,
                LanguageSelectViews.bindClickAndFind(this, 8,
                LanguageSelectViews.bindClickAndFind(this, 7,
                LanguageSelectViews.bindClickAndFind(this, 6,
                LanguageSelectViews.bindClickAndFind(this, 0, findViewById(R.id.llEnglish), R.id.llHindi),
                R.id.llGujarati), R.id.llTamil), R.id.llMarathi), R.id.llPunjabi), R.id.llGerman),
                R.id.llNepali), R.id.llSpanish), R.id.llPortuguese), R.id.llRussian), R.id.llJapanese),
                R.id.llBengali), R.id.llKorean), R.id.llVietnamese).setOnClickListener(new IndexClickListener(this, 5));
        // Pre-checks the button for the stored language code. For example, "ko" checks
        // koreanButton and clears the other fourteen. A code outside these fifteen reaches default
        // and leaves the checked state the layout declares.
        switch (LocaleHelper.getLanguage(this)) {
            case "bn":
                checkOnly(this.bengaliButton, this.englishButton, this.hindiButton, this.gujaratiButton, this.tamilButton, this.marathiButton, this.punjabiButton, this.germanButton, this.nepaliButton, this.spanishButton, this.portugueseButton, this.russianButton, this.japaneseButton, this.koreanButton, this.vietnameseButton);
                return;
            case "de":
                checkOnly(this.germanButton, this.englishButton, this.hindiButton, this.gujaratiButton, this.tamilButton, this.marathiButton, this.punjabiButton, this.nepaliButton, this.spanishButton, this.portugueseButton, this.russianButton, this.japaneseButton, this.bengaliButton, this.koreanButton, this.vietnameseButton);
                return;
            case "en":
                checkOnly(this.englishButton, this.hindiButton, this.gujaratiButton, this.tamilButton, this.marathiButton, this.punjabiButton, this.germanButton, this.nepaliButton, this.spanishButton, this.portugueseButton, this.russianButton, this.japaneseButton, this.bengaliButton, this.koreanButton, this.vietnameseButton);
                return;
            case "es":
                checkOnly(this.spanishButton, this.englishButton, this.hindiButton, this.gujaratiButton, this.tamilButton, this.marathiButton, this.punjabiButton, this.germanButton, this.nepaliButton, this.portugueseButton, this.russianButton, this.japaneseButton, this.bengaliButton, this.koreanButton, this.vietnameseButton);
                return;
            case "gu":
                checkOnly(this.gujaratiButton, this.englishButton, this.hindiButton, this.tamilButton, this.marathiButton, this.punjabiButton, this.germanButton, this.nepaliButton, this.spanishButton, this.portugueseButton, this.russianButton, this.japaneseButton, this.bengaliButton, this.koreanButton, this.vietnameseButton);
                return;
            case "hi":
                checkOnly(this.hindiButton, this.englishButton, this.gujaratiButton, this.tamilButton, this.marathiButton, this.punjabiButton, this.germanButton, this.nepaliButton, this.spanishButton, this.portugueseButton, this.russianButton, this.japaneseButton, this.bengaliButton, this.koreanButton, this.vietnameseButton);
                return;
            case "ja":
                checkOnly(this.japaneseButton, this.englishButton, this.hindiButton, this.gujaratiButton, this.tamilButton, this.marathiButton, this.punjabiButton, this.germanButton, this.nepaliButton, this.spanishButton, this.portugueseButton, this.russianButton, this.bengaliButton, this.koreanButton, this.vietnameseButton);
                return;
            case "ko":
                checkOnly(this.koreanButton, this.englishButton, this.hindiButton, this.gujaratiButton, this.tamilButton, this.marathiButton, this.punjabiButton, this.germanButton, this.nepaliButton, this.spanishButton, this.portugueseButton, this.russianButton, this.japaneseButton, this.bengaliButton, this.vietnameseButton);
                return;
            case "mr":
                checkOnly(this.marathiButton, this.englishButton, this.hindiButton, this.gujaratiButton, this.tamilButton, this.punjabiButton, this.germanButton, this.nepaliButton, this.spanishButton, this.portugueseButton, this.russianButton, this.japaneseButton, this.bengaliButton, this.koreanButton, this.vietnameseButton);
                return;
            case "ne":
                checkOnly(this.nepaliButton, this.englishButton, this.hindiButton, this.gujaratiButton, this.tamilButton, this.marathiButton, this.punjabiButton, this.germanButton, this.spanishButton, this.portugueseButton, this.russianButton, this.japaneseButton, this.bengaliButton, this.koreanButton, this.vietnameseButton);
                return;
            case "pa":
                checkOnly(this.punjabiButton, this.englishButton, this.hindiButton, this.gujaratiButton, this.tamilButton, this.marathiButton, this.germanButton, this.nepaliButton, this.spanishButton, this.portugueseButton, this.russianButton, this.japaneseButton, this.bengaliButton, this.koreanButton, this.vietnameseButton);
                return;
            case "pt":
                checkOnly(this.portugueseButton, this.englishButton, this.hindiButton, this.gujaratiButton, this.tamilButton, this.marathiButton, this.punjabiButton, this.germanButton, this.nepaliButton, this.spanishButton, this.russianButton, this.japaneseButton, this.bengaliButton, this.koreanButton, this.vietnameseButton);
                return;
            case "ru":
                checkOnly(this.russianButton, this.englishButton, this.hindiButton, this.gujaratiButton, this.tamilButton, this.marathiButton, this.punjabiButton, this.germanButton, this.nepaliButton, this.spanishButton, this.portugueseButton, this.japaneseButton, this.bengaliButton, this.koreanButton, this.vietnameseButton);
                return;
            case "ta":
                checkOnly(this.tamilButton, this.englishButton, this.hindiButton, this.gujaratiButton, this.marathiButton, this.punjabiButton, this.germanButton, this.nepaliButton, this.spanishButton, this.portugueseButton, this.russianButton, this.japaneseButton, this.bengaliButton, this.koreanButton, this.vietnameseButton);
                return;
            case "vi":
                checkOnly(this.vietnameseButton, this.englishButton, this.hindiButton, this.gujaratiButton, this.tamilButton, this.marathiButton, this.punjabiButton, this.germanButton, this.nepaliButton, this.spanishButton, this.portugueseButton, this.russianButton, this.japaneseButton, this.koreanButton, this.bengaliButton);
                return;
            // Every case returns, so nothing runs after this switch in onCreate.
            default:
                return;
        }
    }

    /**
     * Cleanup on destroy: dismiss the dialog if it is visible, then make garbage collection
     * requests.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the dialog was created; isShowing
        // avoids dismissing a dialog that is not on screen.
        if (loadingDialog!=null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // System.gc and Runtime.gc only request a collection and the runtime may ignore the
        // request. freeMemory returns a byte count that is not used. Any exception thrown here is
        // caught and dropped.
        try {
            System.gc();
            Runtime.getRuntime().gc();
            Runtime.getRuntime().freeMemory();
        } catch (Exception e) {
        }
    }

    /**
     * Handles the result of a permission request made with request code 10; results for any other
     * code are passed to the superclass and nothing else happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions1, int[] grantResults) {
        String permissionsDenied;
        // The superclass is called first so that fragments or other handlers receive the result as
        // well.
        super.onRequestPermissionsResult(requestCode, permissions1, grantResults);
        // Only request code 10 is acted on here.
        if (requestCode == 10) {
            // An empty results array, which Android delivers when the request dialog is
            // interrupted, skips both the loop and the service start.
            if (grantResults.length > 0) {
                permissionsDenied = "";
                // Each requested permission name is appended to the text through TextJoiner with a
                // newline separator, but only when the first result is -1, the value of
                // PackageManager.PERMISSION_DENIED. With two permissions and grantResults[0] ==
                // -1, both names are appended; with grantResults[0] == 0, neither is.
                for (String per : permissions1) {
                    if (grantResults[0] == -1) {
                        permissionsDenied = TextJoiner.join(permissionsDenied, "\n", per);
                    }
                }
                // Starts the background services whenever the results array is non-empty, whether
                // or not any permission was granted.
                PermissionHelper.startBackgroundServices(this);
            }
        }
    }
}
