package com.ads.admob;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Saves the app language the user picked (a code such as "en", "ko" or "pt") and applies it to
 * the resources, so screens opened afterwards show their strings in that language.
 */
public final class LocaleHelper {

    private static final String KEY_LANGUAGE = "app_language";

    private LocaleHelper() {
    }

    /**
     * Saves the language and applies it to the given context and to the application.
     */
    public static void setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY_LANGUAGE, language)
                .apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        updateResources(context.getApplicationContext().getResources(), locale);
    }

    /**
     * The saved language code, or the device language while none has been picked. Never null.
     */
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
