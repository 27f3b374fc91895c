package com.ads.admob;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.lorvitec.aigallery.androidgallery.activity.AISettingActivity;
import com.lorvitec.aigallery.androidgallery.model.AIThemeModel;

/**
 * "Select" button of the theme dialog on the settings screen. Stores the name of the theme left
 * selected in the dialog under theme_namelotus in the default preferences, where
 * AIApplication.getThemeName reads it; screens pick it up when they are next created. With no
 * theme selected the stored theme stays as it was.
 */
public class ThemeSelectClickListener implements DialogInterface.OnClickListener {
    public final AISettingActivity activity;

    public ThemeSelectClickListener(AISettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (AIThemeModel theme : activity.themeAdapter.themes) {
            if (theme.isSelected()) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString("theme_namelotus", theme.getThemeName())
                        .apply();
                return;
            }
        }
    }
}
