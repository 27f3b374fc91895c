/*
 * SQLite helper at schema version 3 for a database file named by the app's external files folder
 * for app_name plus /databases/com, holding hide and favorite tables. loadHiddenMedia moves files
 * into AlbumData.privatePath from two sources: hide rows whose new_data file still exists (read
 * only when the database file already exists with a version above zero), and every file in the old
 * GalleryLotus/.galLotusLocked folder. Each move copies to a name from uniqueFile and deletes the
 * source only after a successful copy. It then lists the private folder as AICustomMediaPrivate
 * items sorted by path, descending.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.app.AIApplication;
import com.lorvitec.aigallery.androidgallery.model.AICustomMediaPrivate;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PrivateMediaDbHelper extends SQLiteOpenHelper {


    /**
     * The database name is the same full path string that loadHiddenMedia checks for existence and
     * probes read-only.
     */
    public PrivateMediaDbHelper(Context context) {
        super(context,
                AIApplication.getInstance().getExternalFilesDir(AIApplication.getInstance().getResources().getString(R.string.app_name)) + "/databases/" + "com",
                null,
                3);
    }

    /**
     * Returns the private folder contents, or null when that folder has no entries or the listing
     * step throws. Failures in either move step are only logged, so listing still runs after them.
     */
    public ArrayList<AICustomMediaPrivate> loadHiddenMedia(Activity activity) {
        ArrayList<AICustomMediaPrivate> mImages = new ArrayList<AICustomMediaPrivate>();
        try {

            Log.d("DatabaseCheck", "database path--" + AIApplication.getInstance().getExternalFilesDir(AIApplication.getInstance().getResources().getString(R.string.app_name)) + "/databases/" + "com");

            {
                File DbFile = new File(AIApplication.getInstance().getExternalFilesDir(AIApplication.getInstance().getResources().getString(R.string.app_name)) + "/databases/" + "com");
                SQLiteDatabase tempDatabase;
                // The hide table is read only when the file exists and opens as SQLite with a
                // user_version above 0, which SQLiteOpenHelper sets after onCreate. A missing
                // file, a file that is not a database, or version 0 skips this step.
                boolean exists = DbFile.exists();
                if (!exists) {
                    Log.d("kokokpkp", "dbFile.exists false");
                    exists = false;
                } else {
                    Log.d("kokokpkp", "dbFile.exists true");
                    exists = true;
                    try {
                        tempDatabase = SQLiteDatabase.openDatabase(AIApplication.getInstance().getExternalFilesDir(AIApplication.getInstance().getResources().getString(R.string.app_name)) + "/databases/" + "com", null, SQLiteDatabase.OPEN_READONLY);
                        exists = tempDatabase.getVersion() > 0;
                        tempDatabase.close();
                    } catch (SQLiteException e) {
                        Log.e("DatabaseCheck", "Selected file could not be opened as DB.");
                        exists = false;
                    }
                }

                if (exists) {
                    Log.d("PrivateData", "find db");
                    SQLiteDatabase database = PrivateMediaDbHelper.this.getReadableDatabase();
                    // Rows are walked newest _id first; an exception on any row ends this step for
                    // all remaining rows.
                    Cursor c = database.rawQuery("SELECT * FROM hide ORDER BY _id DESC", null);
                    if (c.moveToFirst()) {
                        while (c.isAfterLast() == false) {

                            // Move every hidden file still present on disk into the private folder
                            if (new File(c.getString(c.getColumnIndex("new_data"))).exists()) {

                                String dbPath = c.getString(c.getColumnIndex("new_data"));

                                boolean syncSuccess = false;
                                File dst = null;
                                File src = null;

                                src = new File(dbPath);

                                // Checked for each row in case the folder is missing; mkdirs also
                                // creates any missing parent folders.
                                File mediaLocked = new File(AlbumData.privatePath);
                                if (!mediaLocked.exists()) {
                                    mediaLocked.mkdir();
                                    mediaLocked.mkdirs();
                                }
                                // The destination keeps the source file name; a name already
                                // taken in the private folder gets a numbered suffix.
                                dst = new File(mediaLocked + File.separator + src.getName());
                                String namecheck = src.getName();
                                // Files without a known extension get one from their media type
                                if (!(namecheck.endsWith(".jpg") || namecheck.endsWith(".jpeg") || namecheck.endsWith(".png") || namecheck.endsWith(".mp4") || namecheck.endsWith(".MOV") || namecheck.endsWith(".WMV") || namecheck.endsWith(".avi"))) {
                                    // Example: a new_data path ending in IMG_1 copies to IMG_1.png
                                    // when media_type is 1, to IMG_1.mp4 when it is 3, and stays
                                    // IMG_1 for any other type. The test is case-sensitive, so
                                    // photo.JPG with type 1 becomes photo.JPG.png.
                                    if (c.getInt(c.getColumnIndex("media_type")) == 1) {
                                        dst = new File(mediaLocked + File.separator + src.getName() + ".png");
                                    } else if (c.getInt(c.getColumnIndex("media_type")) == 3) {
                                        dst = new File(mediaLocked + File.separator + src.getName() + ".mp4");
                                    }
                                    Log.d("Hello123", "change---" + dst.getAbsolutePath());
                                }

                                if (src != null) {
                                    // Applied after the extension is settled, so the clash check
                                    // uses the name that is actually written.
                                    dst = uniqueFile(dst);
                                    Log.d("PrivateData", "database path--" + src);
                                    Log.d("PrivateData", "from--" + src + "--to--" + dst.getAbsolutePath());

                                    syncSuccess = FileOperations.copyFile(src.getAbsolutePath(), dst.getAbsolutePath());
                                    // The source is deleted only when copyFile reports success and
                                    // the destination exists; otherwise the original stays where
                                    // it was.
                                    if (syncSuccess) {
                                        if (dst.exists()) {

                                            FileOperations.deleteMedia(activity, src);

                                        }
                                    }
                                }
                            } else {
                                c.getInt(c.getColumnIndex("media_id"));
                            }
                            c.moveToNext();
                        }
                    }
                    c.close();
                } else {
                    Log.d("PrivateData", "not find db");
                }

            }

        } catch (Exception ex) {
            // Only logged; the second move step and the listing still run.
            Log.d("PrivateData", "Database Private Backup exce--" + ex.getMessage());
        }

        try {
            // Move files from the old locked folder into the private folder
            try {
                // Old locked folder at the external storage root; when it does not exist, this
                // step does nothing.
                final File sd = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/GalleryLotus/.galLotusLocked/");

                File mediaLocked = new File(AlbumData.privatePath);
                if (!mediaLocked.exists()) {
                    mediaLocked.mkdir();
                    mediaLocked.mkdirs();
                }

                if (sd.exists()) {
                    File[] files = sd.listFiles();
                    // A null from listFiles throws here, and the catch below logs it before
                    // listing goes on.
                    if (files.length > 0) {
                        for (File f : files) {

                            boolean syncSuccess = false;
                            File dst = null;
                            File src = null;

                            src = new File(f.getAbsolutePath());


                            File mediaLocked2 = new File(AlbumData.privatePath);
                            if (!mediaLocked2.exists()) {
                                mediaLocked2.mkdir();
                                mediaLocked2.mkdirs();
                            }
                            // Each file keeps its name, with a suffix on clashes: if a.jpg is
                            // already in the private folder, the copy becomes a_1.jpg. Unlike the
                            // hide step, no extension is added.
                            dst = uniqueFile(new File(mediaLocked2 + File.separator + src.getName()));

                            if (src != null) {
                                Log.d("PrivateDataNew", "from--" + src.getAbsolutePath());
                                Log.d("PrivateDataNew", "to--" + dst.getAbsolutePath());

                                // Same rule as the hide step: the old file is deleted only after a
                                // successful copy that left the destination in place.
                                syncSuccess = FileOperations.copyFile(src.getAbsolutePath(), dst.getAbsolutePath());
                                if (syncSuccess) {
                                    if (dst.exists()) {

                                        FileOperations.deleteMedia(activity, src);

                                    }
                                }
                            }
                        }
                    }
                }


            } catch (Exception ex) {
                Log.d("PrivateData", "Another Private Backup exce--" + ex.getMessage());
            }

            // Created here as well, because either move step may be skipped or fail before the
            // folder exists.
            File dir = new File(AlbumData.privatePath);

            if (!dir.exists()) {
                dir.mkdirs();
            }


            // An empty rootPath is replaced in the shared static, so later readers see the
            // Documents/GalleryLotus default.
            if (AlbumData.rootPath.equals("")) {
                AlbumData.rootPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/GalleryLotus";
            }
            // Each listed item's mediaPath points into RestoreLock under the root path, keeping
            // the file's name; the folder is created before listing.
            final File restore = new File(AlbumData.rootPath + "/" + "RestoreLock");

            if (!restore.exists()) {
                restore.mkdirs();
            }

            String path = dir.getAbsolutePath() + "/";


            Log.d("PrivateData", "dir--" + path);

            File[] list = dir.listFiles();

            // An empty private folder returns null, not an empty list; a null from listFiles
            // throws, and the catch below also ends in null.
            if (list.length > 0) {
                for (File file : list) {
                    // Any entry whose path contains nomedia, such as .nomedia, is skipped;
                    // subfolders are not checked and are listed like files.
                    if (!file.toString().contains("nomedia")) {
                        AICustomMediaPrivate media = new AICustomMediaPrivate();
                        media.setMediaTakenTime("");
                        // mediaNewPath is the file's current place in the private folder, and
                        // mediaPath is its RestoreLock target.
                        media.setMediaNewPath(file.getAbsolutePath());
                        media.setMediaParent(dir.getAbsolutePath());
                        media.setMediaPath(restore + "/" + file.getName());

                        // The type comes only from lower-case endings: .jpg, .jpeg and .png give
                        // 1; .mp4, .mkv, .wmv and .3gp give 3. Any other name, such as clip.MOV,
                        // gets no setMediaType call.
                        if (file.getAbsolutePath().endsWith(".jpg") || file.getAbsolutePath().endsWith(".jpeg") || file.getAbsolutePath().endsWith(".png")) {
                            media.setMediaType(1);
                            Log.d("PrivateData", "mediatype--1");
                        } else if (file.getAbsolutePath().endsWith(".mp4") || file.getAbsolutePath().endsWith(".mkv") || file.getAbsolutePath().endsWith(".wmv") || file.getAbsolutePath().endsWith(".3gp")) {
                            media.setMediaType(3);
                            Log.d("PrivateData", "mediatype--3");
                        }

                        mImages.add(media);
                        Log.d("PrivateData", "add-getMediaPath-" + media.getMediaPath());
                        Log.d("PrivateData", "add-getMediaNewPath-" + media.getMediaNewPath());
                    }
                }

                // Newest path first
                Collections.sort(mImages, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        String x1 = ((AICustomMediaPrivate) o1).getMediaNewPath();
                        String x2 = ((AICustomMediaPrivate) o2).getMediaNewPath();
                        // Sorts by descending string order of the full new path: in one folder,
                        // b.jpg comes before a.jpg, and img_9.jpg comes before img_10.jpg because
                        // the character 9 sorts above 1.
                        return x2.compareTo(x1);
                    }
                });
                return mImages;
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Logged both ways; control then falls through to the final null.
            ErrorLogger.logError(e, new StringBuilder().append("catch-"), "PrivateData");

        }

        return null;
    }

    /** dst itself when no file has that path, else the first free "name_n.ext" beside it. */
    public static File uniqueFile(File dst) {
        File parent = dst.getParentFile();
        String name = dst.getName();
        // Splits at the last dot only when that dot is not the first character. For example,
        // a.tar.gz gives base a.tar and extension .gz, so a clash yields a.tar_1.gz, while a clash
        // on .nomedia yields .nomedia_1.
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File candidate = dst;
        int n = 1;
        // Counts up from 1 until it finds a free name: with a.jpg and a_1.jpg present, the result
        // is a_2.jpg.
        while (candidate.exists()) {
            candidate = new File(parent, base + "_" + n + ext);
            n++;
        }
        return candidate;
    }

    /**
     * Deletes the favorite row for this media id. Because media_id is UNIQUE in that table, at
     * most one row is removed.
     */
    public void removeFavorite(int mediaid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("favorite", "media_id=" + mediaid, null);
    }

    // Called when the database is created for the first time. This is where the
    // creation of tables and the initial population of the tables should happen.
    @Override
    public void onCreate(SQLiteDatabase db) {

        // _data is UNIQUE with case-insensitive collation, so two hide rows whose paths differ
        // only in letter case cannot both be stored. new_data is the path loadHiddenMedia copies
        // from.
        db.execSQL("CREATE TABLE hide("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "media_id INTEGER,"
                + "media_type INTEGER,"
                + "datetaken INTEGER,"
                + "bucket_id TEXT,"
                + "bucket_display_name TEXT,"
                + "_data TEXT UNIQUE COLLATE NOCASE,"
                + "new_data TEXT)");

        // media_id is UNIQUE here, so each media item has at most one favorite row.
        db.execSQL("CREATE TABLE favorite("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "media_id INTEGER UNIQUE,"
                + "media_type INTEGER,"
                + "datetaken INTEGER,"
                + "bucket_id TEXT,"
                + "bucket_display_name TEXT,"
                + "_data TEXT)");

    }

    // Called when the database needs to be upgraded.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs the two version numbers; no table is changed on upgrade.
        Log.i("Database Version:", "OLD: " + oldVersion + " = NEW: " + newVersion);
    }
}
