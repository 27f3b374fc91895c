/*
 * Adds num to the integer stored under "ratee" in the "rate_dialog" preferences, reading a missing
 * value as 0, and writes it synchronously with commit.
 */
package com.ads.admob;

import android.content.Context;
import android.content.SharedPreferences;

public class RateCounter {
    public static void incrementRateCount(Context context, Integer num) {
        String prefsName = "rate_dialog";
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        Integer valueOf = Integer.valueOf(context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt("ratee", 0));
        String key = "ratee";
        edit.putInt(key, num.intValue() + valueOf.intValue());
        edit.commit();
    }
}
