/*
 * Writes one boolean to a named SharedPreferences file and saves it synchronously with commit().
 */
package com.ads.admob;

import android.content.Context;

public final class PreferenceUtils {
    public static void putBoolean(Context context, String str, int i, String str2, boolean z) {
        context.getSharedPreferences(str, i).edit().putBoolean(str2, z).commit();
    }
}
