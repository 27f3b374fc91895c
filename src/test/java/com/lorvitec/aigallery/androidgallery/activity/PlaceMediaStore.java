package com.lorvitec.aigallery.androidgallery.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * Test fixture: the device's MediaStore ("media" authority), which Robolectric does not provide.
 * One in-memory table of files; the images and video Uris see the rows of their media type,
 * the files Uri sees all. Queries, inserts, updates and deletes take the caller's SQL.
 */
public class PlaceMediaStore extends ContentProvider {
    private static final String[] COLUMNS = {
            "_data", "_display_name", "title", "bucket_id", "bucket_display_name", "datetaken",
            "date_modified", "date_added", "latitude", "longitude", "_size", "mime_type",
            "duration", "orientation", "width", "height", "resolution", "album", "artist"};

    private SQLiteDatabase db;

    /** Registers a fresh, empty store for the current test. */
    public static PlaceMediaStore install() {
        return Robolectric.setupContentProvider(PlaceMediaStore.class, "media");
    }

    /** Adds an image row for file as the system scanner would (bucket = its folder). */
    public long addImage(File file, long dateTakenMillis) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("bucket_display_name", file.getParentFile().getName());
        values.put("bucket_id", String.valueOf(file.getParentFile().getAbsolutePath().toLowerCase().hashCode()));
        values.put("datetaken", dateTakenMillis);
        values.put("date_modified", dateTakenMillis / 1000);
        values.put("_size", file.length());
        return ContentUris.parseId(insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
    }

    /** Number of rows whose _data is path. */
    public int rowsFor(String path) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM files WHERE _data = ?", new String[]{path})) {
            c.moveToFirst();
            return c.getInt(0);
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
        String typeClause = type == null ? null : "media_type = " + type;
        if (selection == null || selection.isEmpty()) {
            return typeClause;
        }
        return typeClause == null ? selection : typeClause + " AND (" + selection + ")";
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
