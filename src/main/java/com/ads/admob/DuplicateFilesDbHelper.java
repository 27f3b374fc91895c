/*
 * Builds duplicate-file groups for a scan from SQL queries run against a local database of md5,
 * path and extension rows. addDuplicatesByExtension maps an extension to a media type.
 * addDuplicateGroup runs the query through that type's loader, keeps any result with two or more
 * files as a group in AppState, and has categorizeExtension record the extension's kind. Loaders
 * turn cursor rows into items, add to static per-type size totals and counters, and publish them
 * to AppSettings. reloadNotificationCategory reruns a loader only to update the notification
 * counts, and per-instance group tags number the groups in the order their queries qualify.
 */
package com.ads.admob;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DuplicateFilesDbHelper extends SQLiteOpenHelper {
    /**
     * Per-instance counts of queries that returned more than one row for each media type. A loader
     * bumps its tag before reading rows and stamps it on every item as groupIndex, and
     * addDuplicateGroup then copies it into the group's sortOrder; starting from 0, the first
     * qualifying group of a type gets 1.
     */
    public int audioGroupTag = 0;
    public int documentGroupTag = 0;
    public int otherGroupTag = 0;
    public int photoGroupTag = 0;
    public int videoGroupTag = 0;
    /**
     * Static running totals shared by all instances. For each media type they hold the summed byte
     * size of every row after the first in a group, the count of such rows read for the main
     * table, and the count read for the notification table. Nothing in this class resets them, so
     * repeated scans keep adding to the same values.
     */
    public static long audioTotalSize;
    public static int audioDuplicateCount;

    public static int audioNotificationCount;
    public static long documentTotalSize;
    public static int documentDuplicateCount;
    public static int documentNotificationCount;
    public static long otherTotalSize;
    public static int otherDuplicateCount;
    public static int otherNotificationCount;
    public static long photoTotalSize;
    public static int photoDuplicateCount;
    public static int photoNotificationCount;
    public static long videoTotalSize;
    public static int videoDuplicateCount;
    public static int videoNotificationCount;
    /**
     * Opens the database named duplicateFilesDbLotus at schema version 1; raising that number
     * makes SQLiteOpenHelper run onUpgrade, which drops both tables.
     */
    public DuplicateFilesDbHelper(Context packScanTestActivity) {
        super(packScanTestActivity, "duplicateFilesDbLotus", null, 1);
    }

    /**
     * Chooses a media type for the extension and passes the query on to addDuplicateGroup. The
     * switch compares the lowercased extension, so ".MP4" and ".mp4" both reach the .mp4 case. No
     * case passes "others", so the others branch of addDuplicateGroup is never reached from here,
     * and dateAdded is only used as a map key in the default branch.
     */
    public void addDuplicatesByExtension(Context context, String query, String dateAdded, String extension) {
        switch (extension.toLowerCase()) {
            case ".3gp":
                addDuplicateGroup(context, query, "videos", ".3gp", dateAdded);
                return;
            case ".BMP":
                addDuplicateGroup(context, query, "photos", ".BMP", dateAdded);
                return;
            case ".JPG":
                addDuplicateGroup(context, query, "photos", ".JPG", dateAdded);
                return;
            case ".nrw":
                // The uppercase extension passed here is lowercased again by addDuplicateGroup and
                // categorizeExtension, so the group label is still ".nrw".
                addDuplicateGroup(context, query, "photos", ".NRW", dateAdded);
                return;
            case ".PNG":
                addDuplicateGroup(context, query, "photos", ".PNG", dateAdded);
                return;
            case ".aac":
                addDuplicateGroup(context, query, "audios", ".aac", dateAdded);
                return;
            case ".asf":
                addDuplicateGroup(context, query, "videos", ".asf", dateAdded);
                return;
            case ".avi":
                addDuplicateGroup(context, query, "videos", ".avi", dateAdded);
                return;
            case ".bmp":
                addDuplicateGroup(context, query, "photos", ".bmp", dateAdded);
                return;
            case ".chm":
                addDuplicateGroup(context, query, "documents", ".chm", dateAdded);
                return;
            case ".cr2":
                addDuplicateGroup(context, query, "photos", ".cr2", dateAdded);
                return;
            case ".cpt":
                addDuplicateGroup(context, query, "photos", ".cpt", dateAdded);
                return;
            case ".crw":
                addDuplicateGroup(context, query, "photos", ".crw", dateAdded);
                return;
            case ".csv":
                addDuplicateGroup(context, query, "documents", ".csv", dateAdded);
                return;
            case ".dng":
                addDuplicateGroup(context, query, "photos", ".dng", dateAdded);
                return;
            case ".doc":
                addDuplicateGroup(context, query, "documents", ".doc", dateAdded);
                return;
            case ".dwg":
                addDuplicateGroup(context, query, "photos", ".dwg", dateAdded);
                return;
            case ".gif":
                addDuplicateGroup(context, query, "photos", ".gif", dateAdded);
                return;
            case ".jpg":
                addDuplicateGroup(context, query, "photos", ".jpg", dateAdded);
                return;
            case ".kdc":
                addDuplicateGroup(context, query, "photos", ".kdc", dateAdded);
                return;
            case ".m4a":
                addDuplicateGroup(context, query, "audios", ".m4a", dateAdded);
                return;
            case ".m4v":
                addDuplicateGroup(context, query, "videos", ".m4v", dateAdded);
                return;
            case ".mp3":
                addDuplicateGroup(context, query, "audios", ".mp3", dateAdded);
                return;
            case ".mp4":
                addDuplicateGroup(context, query, "videos", ".mp4", dateAdded);
                return;
            case ".mov":
                addDuplicateGroup(context, query, "videos", ".mov", dateAdded);
                return;
            case ".orf":
                addDuplicateGroup(context, query, "photos", ".orf", dateAdded);
                return;
            case ".pcd":
                addDuplicateGroup(context, query, "photos", ".pcd", dateAdded);
                return;
            case ".pdf":
                addDuplicateGroup(context, query, "documents", ".pdf", dateAdded);
                return;
            case ".pic":
                addDuplicateGroup(context, query, "photos", ".pic", dateAdded);
                return;
            case ".png":
                addDuplicateGroup(context, query, "photos", ".png", dateAdded);
                return;
            case ".ppt":
                addDuplicateGroup(context, query, "documents", ".ppt", dateAdded);
                return;
            case ".psd":
                addDuplicateGroup(context, query, "photos", ".psd", dateAdded);
                return;
            case ".raw":
                addDuplicateGroup(context, query, "photos", ".raw", dateAdded);
                return;
            case ".rtf":
                addDuplicateGroup(context, query, "documents", ".rtf", dateAdded);
                return;
            case ".sr2":
                addDuplicateGroup(context, query, "photos", ".sr2", dateAdded);
                return;
            case ".srf":
                addDuplicateGroup(context, query, "photos", ".srf", dateAdded);
                return;
            case ".tif":
                addDuplicateGroup(context, query, "photos", ".tif", dateAdded);
                return;
            case ".txt":
                addDuplicateGroup(context, query, "documents", ".txt", dateAdded);
                return;
            case ".wav":
                addDuplicateGroup(context, query, "audios", ".wav", dateAdded);
                return;
            case ".wma":
                addDuplicateGroup(context, query, "audios", ".wma", dateAdded);
                return;
            case ".wmv":
                addDuplicateGroup(context, query, "videos", ".wmv", dateAdded);
                return;
            case ".wpg":
                addDuplicateGroup(context, query, "photos", ".wpg", dateAdded);
                return;
            case ".xls":
                addDuplicateGroup(context, query, "documents", ".xls", dateAdded);
                return;
            case ".xlt":
                addDuplicateGroup(context, query, "documents", ".xlt", dateAdded);
                return;
            case ".JPEG":
                addDuplicateGroup(context, query, "photos", ".JPEG", dateAdded);
                return;
            case ".divx":
                addDuplicateGroup(context, query, "videos", ".divx", dateAdded);
                return;
            case ".docx":
                addDuplicateGroup(context, query, "documents", ".docx", dateAdded);
                return;
            case ".jpeg":
                addDuplicateGroup(context, query, "photos", ".jpeg", dateAdded);
                return;
            case ".pptx":
                addDuplicateGroup(context, query, "documents", ".pptx", dateAdded);
                return;
            case ".tiff":
                addDuplicateGroup(context, query, "photos", ".tiff", dateAdded);
                return;
            case ".xlsx":
                addDuplicateGroup(context, query, "documents", ".xlsx", dateAdded);
                return;
            case ".xltx":
                addDuplicateGroup(context, query, "documents", ".xltx", dateAdded);
                return;
            case ".xvid":
                addDuplicateGroup(context, query, "videos", ".xvid", dateAdded);
                return;
            default:
                // extensions without a known media type are only recorded
                if (AppState.normalizeExtension(extension.toLowerCase()).startsWith(".")) {
                    // A value is recorded only when normalizeExtension still leaves it starting
                    // with a dot. It goes into the unlisted set and into two maps keyed by
                    // dateAdded, where a later extension with the same key replaces the earlier
                    // one.
                    AppState.unlistedExtensionSet.add(extension.toLowerCase());
                    AppState.unlistedExtensionMap.put(dateAdded, extension.toLowerCase());
                    AppState.extensionMap.put(dateAdded, extension.toLowerCase());
                }
                return;
        }
    }

    /**
     * Runs the query through the loader for mediaType and keeps the result as a new group only
     * when it holds at least two files. Every loader here is given DuplicateFilesScanTask.TABLE,
     * so these groups count toward the main duplicate totals rather than the notification ones. An
     * unrecognised mediaType adds nothing.
     */
    public void addDuplicateGroup(Context activity, String query, String mediaType, String extension, String dateAdded) {
        List<DocumentItem> documentItems;
        List<FileInfo> videoItems;
        List<ImageItem> photoItems;
        List<AudioItem> audioItems;

        List<IgnoredFile> otherItems;
        switch (mediaType) {
            case "audios":
                audioItems = loadAudios(activity, query, DuplicateFilesScanTask.TABLE);
                if (audioItems.size() > 1) {
                    categorizeExtension(extension);
                    DuplicateGroup audioGroup = new DuplicateGroup();
                    // New groups start checked, which matches their items, since every loader
                    // creates items with selected set to true.
                    audioGroup.checked = true;
                    audioGroup.label = extension.toLowerCase();
                    // Read after loadAudios has incremented audioGroupTag. For example, the first
                    // audio group gets sortOrder 1, the same value as the groupIndex on each of
                    // its items.
                    audioGroup.sortOrder = audioGroupTag;
                    audioGroup.items = audioItems;

                    AppState.audioGroups.add(audioGroup);
                }
                break;
            case "others":
                // addDuplicatesByExtension never passes "others", so this branch runs only when
                // some other caller supplies that media type.
                otherItems = loadOthers(query, DuplicateFilesScanTask.TABLE);
                if (otherItems.size() > 1) {
                    categorizeExtension(extension);
                    OtherGroup otherGroup = new OtherGroup();
                    otherGroup.checked = true;
                    otherGroup.label = extension.toLowerCase();
                    otherGroup.sortOrder = otherGroupTag;
                    otherGroup.items = otherItems;

                    AppState.otherGroups.add(otherGroup);
                }
                break;
            case "photos":
                // loadPhotos takes no Context, so photo item names come from getMediaTitle instead
                // of getFileName.
                photoItems = loadPhotos(query, DuplicateFilesScanTask.TABLE);
                if (photoItems.size() > 1) {
                    categorizeExtension(extension);
                    ImageGroup group = new ImageGroup();
                    group.checked = true;
                    group.label = extension.toLowerCase();
                    group.sortOrder = photoGroupTag;
                    group.items = photoItems;

                    AppState.photoGroups.add(group);
                }
                break;
            case "videos":
                videoItems = loadVideos(activity, query, DuplicateFilesScanTask.TABLE);
                if (videoItems.size() > 1) {
                    categorizeExtension(extension);
                    VideoGroup videoGroup = new VideoGroup();
                    videoGroup.checked = true;
                    videoGroup.label = extension.toLowerCase();
                    videoGroup.sortOrder = videoGroupTag;
                    videoGroup.items = videoItems;

                    AppState.videoGroups.add(videoGroup);
                }
                break;
            case "documents":
                // Document and other items are built without a name, only with path, size and
                // last-modified time.
                documentItems = (loadDocuments(query, DuplicateFilesScanTask.TABLE));
                if (documentItems.size() > 1) {
                    categorizeExtension(extension);
                    DocumentGroup documentGroup = new DocumentGroup();
                    documentGroup.checked = true;
                    documentGroup.label = extension.toLowerCase();
                    documentGroup.sortOrder = documentGroupTag;
                    documentGroup.items = documentItems;

                    AppState.documentGroups.add(documentGroup);
                }
                break;
        }
    }

    /**
     * Files the lowercased extension into one AppState collection, testing the audio, video,
     * document and photo lists in that order so the first list containing it wins; an extension in
     * none of them goes to otherExtensionSet. It is called only after a group qualifies, so
     * extensions whose queries found fewer than two files are not recorded here.
     */
    public final void categorizeExtension(String extension) {
        if (AppState.audioExtensions().contains(extension.toLowerCase())) {
            AppState.audioExtensionSet.add(extension.toLowerCase());
        } else if (AppState.videoExtensions().contains(extension.toLowerCase())) {
            AppState.videoExtensionSet.add(extension.toLowerCase());
        } else if (AppState.documentExtensions().contains(extension.toLowerCase())) {
            AppState.documentExtensionSet.add(extension.toLowerCase());
        } else if (AppState.photoExtensions().contains(extension.toLowerCase())) {
            AppState.photoExtensionSet.add(extension.toLowerCase());
        } else {
            AppState.otherExtensionSet.add(extension.toLowerCase());
        }
    }

    /**
     * Creates two tables with the same three text columns. The loaders read column 0 of each
     * result row as a file path, so queries over these tables must select path first.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("RDFR", "PackScanMD5 database Created");
        db.execSQL("CREATE TABLE allFilesInfoTableLotus( md5 TEXT, path TEXT, extension TEXT)");
        db.execSQL("CREATE TABLE allFilesInfoTableNotificationLotus( md5 TEXT, path TEXT, extension TEXT)");
    }

    /**
     * Drops both tables, losing every stored row, and rebuilds them empty through onCreate,
     * whatever the old and new version numbers are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        Log.e("RDFR", "PackScanMD5 database updated");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS allFilesInfoTableLotus");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS allFilesInfoTableNotificationLotus");
        onCreate(sqLiteDatabase);
    }

    /**
     * Returns one AudioItem per row when the query yields at least two rows, and an empty list
     * otherwise; a null query also gives an empty list and changes no counter. tableName does not
     * choose which table is read, since the query names that itself; it only decides whether rows
     * count as scan duplicates or as notification items.
     */
    public final List<AudioItem> loadAudios(Context context, String query, String tableName) {
        // The database is opened before the try, so a failure to open it reaches the caller
        // instead of being swallowed by the catch below.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        List<AudioItem> items = new ArrayList();
        String audioQuery = query;
        try {
            if (audioQuery != null){
                cursor = db.rawQuery(audioQuery, null);
                    // A single row has no duplicate, so the group tag advances and items are built
                    // only when the query returns two or more rows.
                    if (cursor != null && cursor.getCount() > 1) {
                        audioGroupTag = audioGroupTag + 1;
                        int i = 0;
                        if (cursor.moveToFirst()){
                            do {
                                Log.e("RDFR", " Audio's Path: " + cursor.getString(0));
                                // every row after the first one is a duplicate of it
                                if (i != 0) {
                                    // With rows of 100, 200 and 300 bytes, 500 is added to
                                    // audioTotalSize and the chosen counter rises by 2.
                                    long audioSize = AppState.fileSize(cursor.getString(0));
                                    audioTotalSize = audioTotalSize + audioSize;
                                    if (tableName.equals(DuplicateFilesScanTask.TABLE)) {
                                        audioDuplicateCount = audioDuplicateCount + 1;
                                    } else {
                                        audioNotificationCount++;
                                    }
                                }
                                // The row position is 1-based: the first row gets 1 and i becomes
                                // 1, so the duplicate branch above runs from the second row on.
                                int groupIndex = 1 + i;
                                AudioItem item = new AudioItem();
                                item.path = cursor.getString(0);
                                item.selected = true;
                                item.index = groupIndex;
                                // On the item, index holds the row position and groupIndex holds
                                // the group tag that ties it to its group.
                                item.groupIndex = audioGroupTag;
                                // Each row's size is read again here for the item, including the
                                // first row, which the totals above skip.
                                item.size = AppState.fileSize(cursor.getString(0));
                                item.name = AppState.getFileName(context, cursor.getString(0));
                                item.dateAdded = AppState.getLastModified(cursor.getString(0));
                                items.add(item);
                                i = groupIndex;
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        // The size total and duplicate count are published only for the main
                        // table, although audioTotalSize also grows while reading notification
                        // rows; for the notification table only the count is published.
                        if (tableName.equals(DuplicateFilesScanTask.TABLE)) {
                            AppSettings.audioTotalSize = AppState.formatSize(audioTotalSize);
                            AppSettings.audioDuplicateCount = audioDuplicateCount;
                            Log.e("RDFR", "Audio's: Tag: " + audioGroupTag + "Total size: " + AppSettings.audioTotalSize + "Total Duplicates: " + AppSettings.audioDuplicateCount);
                        } else {
                            AppSettings.audioNotificationCount = audioNotificationCount;
                        }
                    }
            }
        }catch (Exception e){
            // Any exception while reading is swallowed, and the items gathered so far are still
            // returned, so the result can be a partial group.
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }

        }
        finally {
            // Runs on every path, so the database is closed after each load; the next
            // getReadableDatabase call opens it again.
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Follows the same steps as loadAudios for videos, using videoGroupTag and the video totals.
     * It also builds names from the Context through getFileName.
     */
    public final List<FileInfo> loadVideos(Context context, String query, String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        List<FileInfo> items = new ArrayList();
        String videoQuery = query;
        try {
            if (videoQuery != null){
                cursor = db.rawQuery(videoQuery, null);
                    if (cursor != null && cursor.getCount() > 1) {
                        // Incremented only for results of two or more rows, like the other tags.
                        videoGroupTag++;
                        int i = 0;
                        if (cursor.moveToFirst()){
                            do {
                                Log.e("RDFR", " Video Path: " + cursor.getString(0));
                                // every row after the first one is a duplicate of it
                                if (i != 0) {
                                    long size = AppState.fileSize(cursor.getString(0));
                                    videoTotalSize += size;
                                    if (tableName.equals(DuplicateFilesScanTask.TABLE)) {
                                        videoDuplicateCount = videoDuplicateCount + 1;
                                    } else {
                                        videoNotificationCount++;
                                    }
                                }
                                int groupIndex = 1 + i;
                                FileInfo item = new FileInfo();
                                item.path = cursor.getString(0);
                                item.selected = true;
                                // Video items keep the 1-based row position in mediaType, while
                                // groupIndex below carries the group tag.
                                item.mediaType = groupIndex;
                                item.groupIndex = videoGroupTag;
                                item.size = AppState.fileSize(cursor.getString(0));
                                item.name = AppState.getFileName(context, cursor.getString(0));
                                item.dateAdded = AppState.getLastModified(cursor.getString(0));
                                items.add(item);
                                i = groupIndex;
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        if (tableName.equals(DuplicateFilesScanTask.TABLE)) {
                            // As with audio, videoTotalSize includes sizes from notification
                            // reads, but it is formatted into AppSettings only for the main table.
                            AppSettings.videoTotalSize = AppState.formatSize(videoTotalSize);
                            AppSettings.videoDuplicateCount = videoDuplicateCount;
                            Log.e("RDFR", "Video's: Tag: " + videoGroupTag + "Total size: " + AppSettings.videoTotalSize + "Total Duplicates: " + AppSettings.videoDuplicateCount);
                        } else {
                            AppSettings.videoNotificationCount = videoNotificationCount;
                        }
                    }
            }
        }catch (Exception e){
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Follows the same pattern for documents, using documentGroupTag and the document totals. It
     * takes no Context and sets no item name.
     */
    public final List<DocumentItem> loadDocuments(String query, String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        List<DocumentItem> items = new ArrayList();
        String documentQuery = query;
        try {
            if (documentQuery != null){
                cursor = db.rawQuery(documentQuery, null);
                    if (cursor != null && cursor.getCount() > 1) {
                        documentGroupTag = documentGroupTag + 1;
                        int i = 0;
                        if (cursor.moveToFirst()){
                            do {
                                Log.e("RDFR", " Document's Path: " + cursor.getString(0));
                                // every row after the first one is a duplicate of it
                                if (i != 0) {
                                    long docFileSize = AppState.fileSize(cursor.getString(0));
                                    documentTotalSize = documentTotalSize + docFileSize;
                                    if (tableName.equals(DuplicateFilesScanTask.TABLE)) {
                                        documentDuplicateCount = documentDuplicateCount + 1;
                                    } else {
                                        documentNotificationCount++;
                                    }
                                }
                                int groupIndex = 1 + i;
                                DocumentItem item = new DocumentItem();
                                item.path = cursor.getString(0);
                                item.selected = true;
                                item.index = groupIndex;
                                item.groupIndex = documentGroupTag;
                                item.size = AppState.fileSize(cursor.getString(0));
                                item.dateAdded = AppState.getLastModified(cursor.getString(0));
                                items.add(item);
                                i = groupIndex;
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        if (tableName.equals(DuplicateFilesScanTask.TABLE)) {
                            AppSettings.documentTotalSize = AppState.formatSize(documentTotalSize);
                            AppSettings.documentDuplicateCount = documentDuplicateCount;
                            Log.e("RDFR", "Documents's: Tag: " + documentGroupTag + "Total size: " + AppSettings.documentTotalSize + "Total Duplicates: " + AppSettings.documentDuplicateCount);
                        } else {
                            AppSettings.documentNotificationCount = documentNotificationCount;
                        }
                    }
            }
        } catch (Exception e){
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Follows the same pattern for files outside the known media types, using otherGroupTag and
     * the other totals. Within this class it is reached through the others branches of
     * addDuplicateGroup and reloadNotificationCategory.
     */
    public final List<IgnoredFile> loadOthers(String query, String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        List<IgnoredFile> items = new ArrayList();
        String otherQuery = query;
        try {
            if (otherQuery != null){
                cursor = db.rawQuery(otherQuery, null);
                    if (cursor != null && cursor.getCount() > 1) {
                        otherGroupTag = otherGroupTag + 1;
                        int i = 0;
                        if (cursor.moveToFirst()){
                            do {
                                Log.e("RDFR", " Other's Path: " + cursor.getString(0));
                                // every row after the first one is a duplicate of it
                                if (i != 0) {
                                    long otherFileSize = AppState.fileSize(cursor.getString(0));
                                    otherTotalSize = otherTotalSize + otherFileSize;
                                    if (tableName.equals(DuplicateFilesScanTask.TABLE)) {
                                        otherDuplicateCount = otherDuplicateCount + 1;
                                    } else {
                                        otherNotificationCount++;
                                    }
                                }
                                int groupIndex = 1 + i;
                                IgnoredFile item = new IgnoredFile();
                                item.path = cursor.getString(0);
                                item.selected = true;
                                item.index = groupIndex;
                                item.groupIndex = otherGroupTag;
                                item.size = AppState.fileSize(cursor.getString(0));
                                item.dateAdded = AppState.getLastModified(cursor.getString(0));
                                items.add(item);
                                i = groupIndex;
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        if (tableName.equals(DuplicateFilesScanTask.TABLE)) {
                            AppSettings.otherTotalSize = AppState.formatSize(otherTotalSize);
                            AppSettings.otherDuplicateCount = otherDuplicateCount;
                            Log.e("RDFR", "Other's: Tag: " + otherGroupTag + "Total size: " + AppSettings.otherTotalSize + "Total Duplicates: " + AppSettings.otherDuplicateCount);
                        } else {
                            AppSettings.otherNotificationCount = otherNotificationCount;
                        }
                    }
            }
        } catch (Exception e){
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
            finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Follows the same pattern for photos, using photoGroupTag and the photo totals, with names
     * taken from getMediaTitle.
     */
    public final List<ImageItem> loadPhotos(String query, String tableName) {
        String totalSize;
        SQLiteDatabase db = this.getReadableDatabase();
        List<ImageItem> items = new ArrayList();
        Cursor cursor = null;
        String photoQuery = query;
        try {
            if (photoQuery != null){
                cursor = db.rawQuery(photoQuery, null);
                    if (cursor != null && cursor.getCount() > 1) {
                        photoGroupTag = photoGroupTag + 1;
                        int i = 0;
                        if (cursor.moveToFirst()){
                            do {
                                // Column 1 is logged alongside the path, so the query must return
                                // at least two columns; otherwise reading it fails on the first
                                // row and the catch leaves the returned list empty.
                                Log.e("RDFR", " photos Path: " + cursor.getString(0) + " PackScanExtension: " + cursor.getString(1));
                                // every row after the first one is a duplicate of it
                                if (i != 0) {
                                    long photoFileSize = AppState.fileSize(cursor.getString(0));
                                    photoTotalSize = photoTotalSize + photoFileSize;
                                    if (tableName.equals(DuplicateFilesScanTask.TABLE)) {
                                        photoDuplicateCount = photoDuplicateCount + 1;
                                    } else {
                                        photoNotificationCount++;
                                    }
                                }
                                int groupIndex = 1 + i;
                                ImageItem item = new ImageItem();
                                item.path = cursor.getString(0);
                                item.selected = true;
                                item.index = groupIndex;
                                item.groupIndex = photoGroupTag;
                                item.size = AppState.fileSize(cursor.getString(0));
                                item.name = AppState.getMediaTitle(cursor.getString(0));
                                item.dateAdded = AppState.getLastModified(cursor.getString(0));
                                items.add(item);
                                i = groupIndex;
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        // Formatted on both paths, but stored in AppSettings only when reading for
                        // the main table.
                        totalSize = AppState.formatSize(photoTotalSize);
                        if (tableName.equals(DuplicateFilesScanTask.TABLE)) {
                            AppSettings.photoTotalSize = totalSize;
                            AppSettings.photoDuplicateCount = photoDuplicateCount;
                            Log.e("RDFR", "Photo's: Tag: " + photoGroupTag + "Total size: " + AppSettings.photoTotalSize + "Total Duplicates: " + AppSettings.photoDuplicateCount);
                        } else {
                            AppSettings.photoNotificationCount = photoNotificationCount;
                        }
                    }
            }
        } catch (Exception e){
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
    /**
     * Reruns one loader with the notification table name and discards the returned list. Its only
     * effects are the static notification count and its AppSettings copy, the running size total,
     * and the type's group tag, which still advances for any result of two or more rows. Unlike
     * addDuplicateGroup, it adds no group and categorizes no extension.
     */
    public void reloadNotificationCategory(Context activity, String query, String mediaType) {
        switch (mediaType) {
            case "audios":
                loadAudios(activity, query, DuplicateFilesScanTask.NOTIFICATION_TABLE);
                return;
            case "others":
                loadOthers(query, DuplicateFilesScanTask.NOTIFICATION_TABLE);
                return;
            case "photos":
                loadPhotos(query, DuplicateFilesScanTask.NOTIFICATION_TABLE);
                return;
            case "videos":
                loadVideos(activity, query, DuplicateFilesScanTask.NOTIFICATION_TABLE);
                return;
            case "documents":
                loadDocuments(query, DuplicateFilesScanTask.NOTIFICATION_TABLE);
                return;
            // An unrecognised media type runs no query.
            default:
                return;
        }
    }
}
