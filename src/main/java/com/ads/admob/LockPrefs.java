package com.ads.admob;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Preferences of the duplicate finder, kept in "duplicateFileRemoverPref_lotus": the storage tree
 * granted for deleting on the SD card, the sort order of the results, the number of files cleaned,
 * the files locked (kept out of the results) per media type, and the state of the scan.
 */
public class LockPrefs {
    private static final String PREFS = "duplicateFileRemoverPref_lotus";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True when there is a context to read the preferences from. */
    public static boolean isReady(Context context) {
        return context != null;
    }

    /** Saves the storage tree (OPEN_DOCUMENT_TREE result) the user granted for the SD card. */
    public static void saveTreeUri(Context context, String treeUri) {
        getPrefs(context).edit().putString("SAF_TREE_URI", treeUri).apply();
    }

    /** The granted storage tree, or null while none was granted. */
    public static String getTreeUri(Context context) {
        return getPrefs(context).getString("SAF_TREE_URI", null);
    }

    /** One of AppState.sortDateAsc, sortDateDesc, sortNameAsc, sortNameDesc; date ascending by default. */
    public static String getSortOrder(Context context) {
        return getPrefs(context).getString("SORT_ORDER", AppState.sortDateAsc);
    }

    public static void setSortOrder(Context context, String sortOrder) {
        getPrefs(context).edit().putString("SORT_ORDER", sortOrder).apply();
    }

    /** Number of duplicate files cleaned so far, shown on the result screen. */
    public static int getCleanedCount(Context context) {
        return getPrefs(context).getInt("CLEANED_COUNT", 0);
    }

    public static void setCleanedCount(Context context, int count) {
        getPrefs(context).edit().putInt("CLEANED_COUNT", count).apply();
    }

    /** Locked photos; an empty list while none is stored. */
    public static ArrayList<ImageItem> getImageExceptions(Context context) {
        return getList(context, "LOCKED_PHOTOS", new TypeToken<ArrayList<ImageItem>>() {
        }.getType());
    }

    public static void saveImageExceptions(Context context, ArrayList<ImageItem> items) {
        putList(context, "LOCKED_PHOTOS", items);
    }

    public static ArrayList<FileInfo> getVideoExceptions(Context context) {
        return getList(context, "LOCKED_VIDEOS", new TypeToken<ArrayList<FileInfo>>() {
        }.getType());
    }

    public static void saveVideoExceptions(Context context, ArrayList<FileInfo> items) {
        putList(context, "LOCKED_VIDEOS", items);
    }

    public static ArrayList<AudioItem> getAudioExceptions(Context context) {
        return getList(context, "LOCKED_AUDIOS", new TypeToken<ArrayList<AudioItem>>() {
        }.getType());
    }

    public static void saveAudioExceptions(Context context, ArrayList<AudioItem> items) {
        putList(context, "LOCKED_AUDIOS", items);
    }

    public static ArrayList<DocumentItem> getDocumentExceptions(Context context) {
        return getList(context, "LOCKED_DOCUMENTS", new TypeToken<ArrayList<DocumentItem>>() {
        }.getType());
    }

    public static void saveDocumentExceptions(Context context, ArrayList<DocumentItem> items) {
        putList(context, "LOCKED_DOCUMENTS", items);
    }

    public static ArrayList<IgnoredFile> getOtherExceptions(Context context) {
        return getList(context, "LOCKED_OTHERS", new TypeToken<ArrayList<IgnoredFile>>() {
        }.getType());
    }

    public static void saveOtherExceptions(Context context, ArrayList<IgnoredFile> items) {
        putList(context, "LOCKED_OTHERS", items);
    }

    /** Set when the user stops the running scan; progress reported afterwards is dropped. */
    public static boolean isScanStopped(Context context) {
        return getPrefs(context).getBoolean("IS_SCAN_STOPPED", false);
    }

    public static void setScanStopped(Context context, boolean stopped) {
        getPrefs(context).edit().putBoolean("IS_SCAN_STOPPED", stopped).apply();
    }

    public static void setScanCompleted(Context context, boolean completed) {
        getPrefs(context).edit().putBoolean("IS_SCAN_COMPLETED", completed).apply();
    }

    public static void setResultsReady(Context context, boolean ready) {
        getPrefs(context).edit().putBoolean("IS_RESULTS_READY", ready).apply();
    }

    /** Cleared after the photo results were first sorted by the saved order. */
    public static void setImageRescanFirstTime(Context context, boolean firstTime) {
        getPrefs(context).edit().putBoolean("IMAGE_RESCAN_ENTER_PAGE_FIRST_TIME", firstTime).apply();
    }

    public static void setDocumentRescanFirstTime(Context context, boolean firstTime) {
        getPrefs(context).edit().putBoolean("DOCUMENT_RESCAN_ENTER_PAGE_FIRST_TIME", firstTime).apply();
    }

    /** Cleared after the photo results were first shown with the extension filter applied. */
    public static void setEnterAfterFilter(Context context, boolean enter) {
        getPrefs(context).edit().putBoolean("ENTER_IMAGE_PAGE_AFTER_APPLY_FILTER", enter).apply();
    }

    public static void setEnterDocumentPageAfterFilter(Context context, boolean enter) {
        getPrefs(context).edit().putBoolean("ENTER_DOCUMENT_PAGE_AFTER_APPLY_FILTER", enter).apply();
    }

    /** Whether the rating prompt is due; SortController reads the same key. */
    public static void setRateUsPending(Context context, boolean pending) {
        getPrefs(context).edit().putBoolean("mandatoryFirstTimeRateUsPopUp_lotus", pending).apply();
    }

    /** Number of single files deleted from the preview screens. */
    public static int getLaunchCount(Context context) {
        return getPrefs(context).getInt("LAUNCH_COUNT", 0);
    }

    public static void setLaunchCount(Context context, int count) {
        getPrefs(context).edit().putInt("LAUNCH_COUNT", count).apply();
    }

    private static <T> ArrayList<T> getList(Context context, String key, Type type) {
        String json = getPrefs(context).getString(key, null);
        ArrayList<T> list = json == null ? null : new Gson().<ArrayList<T>>fromJson(json, type);
        return list != null ? list : new ArrayList<>();
    }

    private static void putList(Context context, String key, ArrayList<?> items) {
        getPrefs(context).edit().putString(key, new Gson().toJson(items)).apply();
    }
}
