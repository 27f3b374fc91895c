/*
 * Reads and writes app settings in Android SharedPreferences through static helpers that each take
 * a Context. The preference stores used are a file named "com.lorvitec.aigallery" for string
 * values and connection and fire flags, separate files for sort order, sort type and a recent
 * date, and the default preferences for a media list stored as Gson JSON. Each reader has a
 * matching writer that must use the same file and key, and the date helpers share
 * FileOperations.dateFormat so that saved text parses back.
 */
package com.ads.admob;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

public class AppPrefs {

    /**
     * A key that has never been written returns the string "0" rather than null.
     */
    public static String getStringPref(Context context, String key)
    {
        return context.getSharedPreferences("com.lorvitec.aigallery", Context.MODE_PRIVATE)
                .getString(key, "0");
    }

    /**
     * The JSON read here is the text that saveMediaList writes under the same key. When nothing
     * has been saved yet, the result is an empty list.
     */
    public static ArrayList<superCustomMediaNew> loadMediaList(Context context)
    {//Loads SharedPreference stored Array
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<superCustomMediaNew> array = new ArrayList<>();
        Gson gsonobject = new Gson();
        String json = pref.getString("NEW_GSON", null);

        if (json == null)
        {
            array = new ArrayList<>();

        } else
        {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // superCustomMediaNew objects instead of untyped maps.
            Type type = new TypeToken<List<superCustomMediaNew>>()
            {

            }.getType();
            array = gsonobject.fromJson(json, type);
        }

        return array;
    }


    /**
     * Returns "Descending" until a value has been stored under the key.
     */
    public static String getSortOrder(Context context, String key)
    {
        return context.getSharedPreferences("PrefSortOrderLotus", Context.MODE_PRIVATE)
                .getString(key, "Descending");

    }



    /**
     * Returns "Date" until a value has been stored under the key.
     */
    public static String getSortType(Context context, String key)
    {
        return context.getSharedPreferences("PrefSortTypeLotus", Context.MODE_PRIVATE)
                .getString(key, "Date");

    }

    /**
     * Returns null only if the stored text fails to parse.
     */
    public static Date getRecentDate(Context context) {
        Date recent = null;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Recentlotus", Context.MODE_PRIVATE);
            // With no saved date, the current time is formatted and then parsed again. The result
            // is therefore "now", cut to the precision of the shared format.
            String d1 = sharedPreferences.getString("mydatelotus", FileOperations.dateFormat.format(Calendar.getInstance().getTime()));

            recent = FileOperations.dateFormat.parse(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return recent;
    }

    public static void saveMediaList(Context context, ArrayList<superCustomMediaNew> array)

    {
        // A ConcurrentModificationException from Gson walking the list while another thread
        // changes it is caught here. In that case nothing is saved.
        try {

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            Gson gson = new Gson();
            String json = gson.toJson(array);
            editor.putString("NEW_GSON", json).apply();
            Log.v("saveArray: ", json);
        } catch (ConcurrentModificationException e) {

            e.printStackTrace();
        }

    }


    public static void setConnected(Context context, boolean isconnectedlotus) {

        context.getSharedPreferences("com.lorvitec.aigallery", Context.MODE_PRIVATE).edit()
                .putBoolean("isconnectedlotus", isconnectedlotus)
                .apply();//Storing any key value in preferences

    }

    public static void setFireEnabled(Context context, boolean isFire) {

        context.getSharedPreferences("com.lorvitec.aigallery", Context.MODE_PRIVATE).edit()
                .putBoolean("isfire", isFire)
                .apply();//Storing any key value in preferences

    }

    public static void setRecentDate(Context context, Date mydate) {

        context.getSharedPreferences("Recentlotus", Context.MODE_PRIVATE).edit()
                .putString("mydatelotus", FileOperations.dateFormat.format(mydate))
                .apply();//Storing any key value in preferences

    }

    /**
     * Unlike the other writers, this one uses commit, so the write finishes before the method
     * returns.
     */
    public static void putStringPref(Context context, String key, String var)
    {
        SharedPreferences.Editor edit = context.getSharedPreferences("com.lorvitec.aigallery", Context.MODE_PRIVATE).edit();
        edit.putString(key, var);
        edit.commit();
    }



}
