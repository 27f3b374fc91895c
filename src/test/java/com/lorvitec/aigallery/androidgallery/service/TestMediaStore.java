package com.lorvitec.aigallery.androidgallery.service;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Test fixture: the device's MediaStore ("media" authority) as the app uses it, in place of
 * Robolectric's FakeMediaProvider (which refuses a _data column on insert and ignores a selection
 * on a collection Uri). One in-memory "files" table; the images and video Uris see the rows of
 * their media type, the files Uri sees all. A row inserted with a _data path gets its bucket (the
 * file's folder) and, unless given, its dates from the file, as the media scanner would. A delete by
 * selection on a collection Uri removes the matching rows and returns their count (0 when none match).
 */
public class TestMediaStore extends ContentProvider {
    private static final String[] COLUMNS = {"_data TEXT", "_display_name TEXT", "title TEXT", "mime_type TEXT",
            "bucket_id TEXT", "bucket_display_name TEXT", "date_added INTEGER", "date_modified INTEGER",
            "datetaken INTEGER", "_size INTEGER", "latitude REAL", "longitude REAL"};

    private SQLiteDatabase db;

    /** Registers a fresh, empty store for the current test. */
    public static TestMediaStore install() {
        return Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    /** A folder on the shared storage, created when missing. */
    public static File folder(String relativePath) {
        File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
        dir.mkdirs();
        return dir;
    }

    /** Epoch seconds of today (daysAgo = 0) or an earlier day, at the given hour. */
    public static long at(int daysAgo, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** The "dd MMM yyyy" day header the app shows for a time in epoch seconds. */
    public static String day(long seconds) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(seconds * 1000);
    }

    /** Writes a small file named name in dir and inserts its image row; returns the row id. */
    public static long addImage(File dir, String name, long modifiedSeconds) {
        return add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dir, name, modifiedSeconds);
    }

    /** Writes a small file named name in dir and inserts its video row; returns the row id. */
    public static long addVideo(File dir, String name, long modifiedSeconds) {
        return add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, dir, name, modifiedSeconds);
    }

    /** Inserts the image row the media scanner would make for an existing file taken at dateTakenMillis. */
    public static long addImage(File file, long dateTakenMillis) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("datetaken", dateTakenMillis);
        values.put("date_modified", dateTakenMillis / 1000);
        values.put("_size", file.length());
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return ContentUris.parseId(row);
    }

    private static long add(Uri table, File dir, String name, long modifiedSeconds) {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("date_added", modifiedSeconds);
        values.put("date_modified", modifiedSeconds);
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
        return ContentUris.parseId(row);
    }

    /** Number of rows (of any media type) whose _data is path. */
    public static int rowsFor(String path) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Files.getContentUri("external"), new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
            return c.getCount();
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder sql = new StringBuilder("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER");
        for (String column : COLUMNS) {
            sql.append(", ").append(column);
        }
        db.execSQL(sql.append(")").toString());
        return true;
    }

    private static Integer mediaType(Uri uri) {
        String path = uri.getPath();
        if (path.contains("/images/")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        }
        if (path.contains("/video/")) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        return null;
    }

    private static String where(Uri uri, String selection) {
        Integer type = mediaType(uri);
        String clause = type == null ? null : "media_type = " + type;
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            clause = (clause == null ? "" : clause + " AND ") + "_id = " + last;
        }
        if (selection == null || selection.isEmpty()) {
            return clause;
        }
        return clause == null ? selection : clause + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        Integer type = mediaType(uri);
        if (type != null) {
            row.put("media_type", type);
        }
        String path = row.getAsString("_data");
        if (path != null) {
            File file = new File(path);
            File parent = file.getParentFile();
            if (!row.containsKey("bucket_display_name")) {
                row.put("bucket_display_name", parent.getName());
            }
            if (!row.containsKey("bucket_id")) {
                row.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase().hashCode()));
            }
            if (!row.containsKey("_display_name")) {
                row.put("_display_name", file.getName());
            }
            if (!row.containsKey("title")) {
                row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
            }
            long seconds = (file.exists() ? file.lastModified() : System.currentTimeMillis()) / 1000;
            if (!row.containsKey("date_modified")) {
                row.put("date_modified", seconds);
            }
            if (!row.containsKey("date_added")) {
                row.put("date_added", seconds);
            }
        }
        return ContentUris.withAppendedId(uri, db.insert("files", null, row));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
