package com.ads.admob;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvitec.aigallery.androidgallery.model.ModelFolderLocation;
import com.lorvitec.aigallery.androidgallery.model.ModelLocationImages;

import java.util.ArrayList;

/**
 * Cache of located media for the places screens: table location_medialotus holds one row per file
 * with its MediaStore id, name, path, size, folder, the place the geocoder gave for it (area, city,
 * state, country), its date and its type ("img" or "vid"). Call open() before any other method.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Cleared by MediaLocationLoader when a scan ends or is cancelled.
     */
    public static boolean upgradeInProgress;

    public SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, "locationDbLotus", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE location_medialotus (idlotus INTEGER, titlelotus TEXT, pathlotus TEXT,"
                + " sizelotus TEXT, folderlotus TEXT, folderidlotus TEXT, folderpathlotus TEXT, arealotus TEXT,"
                + " citylotus TEXT, statelotus TEXT, countrylotus TEXT, datelotus TEXT, typelotus TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS location_medialotus");
        onCreate(db);
    }

    public void open() {
        database = getWritableDatabase();
    }

    /**
     * Adds one row. Rows are not unique by path; callers look a path up first.
     */
    public void saveMediaRecord(int id, String title, String path, String size, String folder, String folderId,
                                String folderPath, String area, String city, String state, String country,
                                String date, String type) {
        ContentValues values = new ContentValues();
        values.put("idlotus", id);
        values.put("titlelotus", title);
        values.put("pathlotus", path);
        values.put("sizelotus", size);
        values.put("folderlotus", folder);
        values.put("folderidlotus", folderId);
        values.put("folderpathlotus", folderPath);
        values.put("arealotus", area);
        values.put("citylotus", city);
        values.put("statelotus", state);
        values.put("countrylotus", country);
        values.put("datelotus", date);
        values.put("typelotus", type);
        database.insert("location_medialotus", null, values);
    }

    /**
     * The rows stored for path (all columns). The caller closes the cursor.
     */
    public Cursor getLocationByPath(String path) {
        return database.rawQuery("SELECT * FROM location_medialotus WHERE pathlotus = ?", new String[]{path});
    }

    public void deleteLocation(String path) {
        database.delete("location_medialotus", "pathlotus = ?", new String[]{path});
    }

    /**
     * Deletes the rows of one media id and type.
     */
    public void removeEntry(String id, String type) {
        database.delete("location_medialotus", "idlotus = ? AND typelotus = ?", new String[]{id, type});
    }

    /**
     * Gives the rows of one media id a new path and name, after a rename.
     */
    public void updateEntry(String path, String title, String id) {
        ContentValues values = new ContentValues();
        values.put("pathlotus", path);
        values.put("titlelotus", title);
        database.update("location_medialotus", values, "idlotus = ?", new String[]{id});
    }

    /**
     * One album per city, in the order the cities were first stored. Each album carries the number
     * of its files and, as cover, the path of its first stored file; its image list stays null.
     */
    public ArrayList<ModelFolderLocation> getAllCity() {
        ArrayList<ModelFolderLocation> albums = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT citylotus, COUNT(*), pathlotus, MIN(rowid) FROM location_medialotus"
                + " GROUP BY citylotus ORDER BY MIN(rowid)", null);
        while (cursor.moveToNext()) {
            ModelFolderLocation album = new ModelFolderLocation();
            album.setCity(cursor.getString(0));
            album.setCount(cursor.getInt(1));
            album.setCover(cursor.getString(2));
            album.setChecked(false);
            albums.add(album);
        }
        cursor.close();
        return albums;
    }

    /**
     * The stored files of one city (null means the rows stored without a city), in the order they
     * were stored. A missing area or state comes back as "", as the scan sets it on new images.
     */
    public ArrayList<ModelLocationImages> getImagesByCity(String city) {
        ArrayList<ModelLocationImages> images = new ArrayList<>();
        Cursor cursor = database.query("location_medialotus", null,
                city == null ? "citylotus IS NULL" : "citylotus = ?", city == null ? null : new String[]{city},
                null, null, "rowid");
        while (cursor.moveToNext()) {
            ModelLocationImages image = new ModelLocationImages();
            String area = cursor.getString(cursor.getColumnIndex("arealotus"));
            String state = cursor.getString(cursor.getColumnIndex("statelotus"));
            String date = cursor.getString(cursor.getColumnIndex("datelotus"));
            image.setId(cursor.getInt(cursor.getColumnIndex("idlotus")));
            image.setTitle(cursor.getString(cursor.getColumnIndex("titlelotus")));
            image.setPath(cursor.getString(cursor.getColumnIndex("pathlotus")));
            image.setFolder(cursor.getString(cursor.getColumnIndex("folderlotus")));
            image.setFolderId(cursor.getString(cursor.getColumnIndex("folderidlotus")));
            image.setFolderPath(cursor.getString(cursor.getColumnIndex("folderpathlotus")));
            image.setArea(area != null ? area : "");
            image.setCity(cursor.getString(cursor.getColumnIndex("citylotus")));
            image.setState(state != null ? state : "");
            image.setCountry(cursor.getString(cursor.getColumnIndex("countrylotus")));
            image.setDate(date);
            image.setTakenMilli(toMillis(date));
            image.setChecked(false);
            images.add(image);
        }
        cursor.close();
        return images;
    }

    /**
     * A stored date in milliseconds: values of fewer than 13 digits are seconds. 0 when the date is
     * missing or not a number.
     */
    private static long toMillis(String date) {
        try {
            long value = Long.parseLong(date);
            return date.length() < 13 ? value * 1000 : value;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
