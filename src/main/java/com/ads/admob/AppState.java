package com.ads.admob;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Static state shared by the duplicate finder: the duplicate groups found per media type, the
 * extensions seen while scanning, and small helpers that read a file's size, name and date.
 */
public class AppState {
    /** Duplicate groups found so far, one list per media type. */
    public static List<DuplicateGroup> audioGroups = new ArrayList<>();
    public static List<VideoGroup> videoGroups = new ArrayList<>();
    public static List<ImageGroup> photoGroups = new ArrayList<>();
    public static List<DocumentGroup> documentGroups = new ArrayList<>();
    public static List<OtherGroup> otherGroups = new ArrayList<>();

    /** Lowercased extensions that produced at least one duplicate group, per media type. */
    public static Set<String> audioExtensionSet = new HashSet<>();
    public static Set<String> videoExtensionSet = new HashSet<>();
    public static Set<String> documentExtensionSet = new HashSet<>();
    public static Set<String> photoExtensionSet = new HashSet<>();
    public static Set<String> otherExtensionSet = new HashSet<>();

    /** Lowercased extensions seen that belong to no known media type. */
    public static Set<String> unlistedExtensionSet = new HashSet<>();
    /** Unlisted extensions by the key the scan passed along with them. */
    public static Map<String, String> unlistedExtensionMap = new HashMap<>();
    /** Extensions by the key the scan passed along with them. */
    public static Map<String, String> extensionMap = new HashMap<>();

    /** Known audio extensions, lowercased and with the leading dot. */
    public static List<String> audioExtensions() {
        return Arrays.asList(".aac", ".m4a", ".mp3", ".wav", ".wma");
    }

    /** Known video extensions, lowercased and with the leading dot. */
    public static List<String> videoExtensions() {
        return Arrays.asList(".3gp", ".asf", ".avi", ".divx", ".m4v", ".mov", ".mp4", ".wmv", ".xvid");
    }

    /** Known document extensions, lowercased and with the leading dot. */
    public static List<String> documentExtensions() {
        return Arrays.asList(".chm", ".csv", ".doc", ".docx", ".pdf", ".ppt", ".pptx", ".rtf", ".txt",
                ".xls", ".xlsx", ".xlt", ".xltx");
    }

    /** Known photo extensions, lowercased and with the leading dot. */
    public static List<String> photoExtensions() {
        return Arrays.asList(".bmp", ".cpt", ".cr2", ".crw", ".dng", ".dwg", ".gif", ".jpeg", ".jpg",
                ".kdc", ".nrw", ".orf", ".pcd", ".pic", ".png", ".psd", ".raw", ".sr2", ".srf", ".tif",
                ".tiff", ".wpg");
    }

    /**
     * Trims and lowercases extension. A null extension gives an empty string, so callers can test
     * the result without a null check.
     */
    public static String normalizeExtension(String extension) {
        if (extension == null) {
            return "";
        }
        return extension.trim().toLowerCase(Locale.ROOT);
    }

    /** Size in bytes of the file at path, or 0 when path is null or the file does not exist. */
    public static long fileSize(String path) {
        if (path == null) {
            return 0L;
        }
        return new File(path).length();
    }

    /**
     * Last-modified time of the file at path in milliseconds since the epoch, or 0 when path is
     * null or the file does not exist.
     */
    public static long getDateAdded(String path) {
        if (path == null) {
            return 0L;
        }
        return new File(path).lastModified();
    }

    /**
     * Display name of the file at path, extension included. A content:// path is asked for its
     * display name through context; any other path, or a lookup that fails, gives the last path
     * segment. A null path gives null.
     */
    public static String getFileName(Context context, String path) {
        if (path == null) {
            return null;
        }
        if (context != null && path.startsWith("content://")) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Uri.parse(path),
                        new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // fall back to the name in the path
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return new File(path).getName();
    }

    /**
     * Title of the media file at path: its file name without the extension, so "/a/IMG_1.jpg"
     * gives "IMG_1". A name starting with its only dot is kept whole. A null path gives null.
     */
    public static String getMediaTitle(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Formats a byte count for display with binary units, for example 512 gives "512 B" and 1536
     * gives "1.50 KB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB", "PB", "EB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }
}
