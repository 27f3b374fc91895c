package com.lorvitec.aigallery.androidgallery.findsimilar.ui;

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
 * Test fixture: the device's MediaStore ("media" authority) as the duplicate finder uses it, in place of
 * Robolectric's FakeMediaProvider, which deletes only single-row Uris and throws when a selection on a
 * collection matches nothing (a device deletes the matching rows and returns their count). One
 * in-memory table of _id and _data for every collection Uri.
 */
public class FinderMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers a fresh, empty store for the current test. */
    public static FinderMediaStore install() {
        return Robolectric.setupContentProvider(FinderMediaStore.class, "media");
    }

    /** Adds the row the media scanner would have made for file. */
    public void add(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        insert(MediaStore.Files.getContentUri("external"), values);
    }

    /** Whether a row for file is there. */
    public boolean has(File file) {
        try (Cursor c = db.query("files", null, "_data=?", new String[]{file.getAbsolutePath()}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("files", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("files", values, selection, args);
    }
}
