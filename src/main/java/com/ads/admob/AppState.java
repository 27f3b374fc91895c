package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.bumptech.glide.Glide;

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
 * extensions seen while scanning, the files selected for deletion or locking, which result tab is
 * shown, the texts of its popups, and small helpers that read, format and delete files.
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

    /** Extension filter of the filter screen per media type: extension to checked. */
    public static HashMap<String, Boolean> imageExtensionStates = new HashMap<>();
    public static HashMap<String, Boolean> videoExtensionStates = new HashMap<>();
    public static HashMap<String, Boolean> audioExtensionStates = new HashMap<>();
    public static HashMap<String, Boolean> documentExtensionStates = new HashMap<>();
    public static HashMap<String, Boolean> otherExtensionStates = new HashMap<>();

    /**
     * Files selected in the result tabs, per media type, for deleting or locking, and the bytes
     * they take up. The first file of a group, the one kept, is never among them.
     */
    public static ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public static ArrayList<FileInfo> selectedVideos = new ArrayList<>();
    public static ArrayList<AudioItem> selectedAudios = new ArrayList<>();
    public static ArrayList<DocumentItem> selectedDocuments = new ArrayList<>();
    public static ArrayList<IgnoredFile> selectedOthers = new ArrayList<>();
    public static long selectedImagesSize;
    public static long selectedVideosSize;
    public static long selectedAudiosSize;
    public static long selectedDocumentsSize;
    public static long selectedOthersSize;

    /** The file shown in a preview screen, queued there for its delete dialog, per media type. */
    public static ArrayList<ImageItem> photoFilesToDelete = new ArrayList<>();
    public static ArrayList<FileInfo> filesToDelete = new ArrayList<>();
    public static ArrayList<AudioItem> audioFilesToDelete = new ArrayList<>();
    public static ArrayList<DocumentItem> documentFilesToDelete = new ArrayList<>();
    public static ArrayList<IgnoredFile> otherFilesToDelete = new ArrayList<>();

    /** Result tab shown: 0 images, 1 videos, 2 audios, 3 documents, 4 others. */
    public static int selectedTab;
    /** Set once the first result summary has been answered. */
    public static boolean tabsOpened;
    /** Set once a tab's own result popup has been shown. */
    public static boolean imageDialogShown;
    public static boolean videoDialogShown;
    public static boolean audioDialogShown;
    public static boolean documentDialogShown;
    public static boolean otherDialogShown;

    /** Result popups closed with OK in this process; the first one may ask for a rating. */
    public static int LAUNCH_COUNT;
    /** LAUNCH_COUNT before the last OK. */
    public static int CURRENT_LAUNCH;

    /** Whether the background check may act today, and whether the screen was on when it began. */
    public static boolean monitorEnabled;
    public static boolean screenInteractive;

    /** Values stored by LockPrefs.setSortOrder: order of the files inside each group. */
    public static final String sortDateAsc = "date_asc";
    public static final String sortDateDesc = "date_desc";
    public static final String sortNameAsc = "name_asc";
    public static final String sortNameDesc = "name_desc";
    public static final String SORT_SIZE_ASCENDING = "size_asc";
    public static final String SORT_SIZE_DESCENDING = "size_desc";

    /** Request code of the storage-tree picker (SD card access for deleting). */
    public static final int openTreeRequestCode = 4010;

    /** Texts of the result, cleaned and lock popups. */
    public static final String imageTitlePrefix = "Photo Duplicates: ";
    public static final String videoTitlePrefix = "Video Duplicates: ";
    public static final String audioTitlePrefix = "Audio Duplicates: ";
    public static final String documentTitlePrefix = "Document Duplicates: ";
    public static final String otherTitlePrefix = "Other Duplicates: ";
    public static final String sizePrefix = "Size: ";
    public static final String regainedSizePrefix = "Memory Regained: ";
    public static final String imageCleanedTitle = "Duplicate Photo Cleaned: ";
    public static final String imagesCleanedTitle = "Duplicate Photos Cleaned: ";
    public static final String videoCleanedTitle = "Duplicate Video Cleaned: ";
    public static final String videosCleanedTitle = "Duplicate Videos Cleaned: ";
    public static final String documentCleanedTitle = "Duplicate Document Cleaned: ";
    public static final String documentsCleanedTitle = "Duplicate Documents Cleaned: ";
    public static final String otherCleanedTitle = "Duplicate Other Cleaned: ";
    public static final String othersCleanedTitle = "Duplicate Others Cleaned: ";
    public static final String lockDocumentMessage = "Are you sure you want to lock this document?";
    public static final String lockDocumentsMessage = "Are you sure you want to lock these documents?";
    public static final String lockCategory = "Locking files, please wait...";

    /** Thumbnail loader and display options that every duplicate list and preview shares. */
    private static ThumbnailLoader thumbnailLoader;
    private static ThumbnailOptions thumbnailOptions;

    /** Creates the shared thumbnail loader, once. */
    public static void initialize() {
        if (thumbnailLoader == null) {
            thumbnailLoader = new ThumbnailLoader();
        }
    }

    /** Creates the shared thumbnail display options, once. */
    public static void prepare() {
        if (thumbnailOptions == null) {
            thumbnailOptions = new ThumbnailOptions();
        }
    }

    public static ThumbnailLoader getThumbnailLoader() {
        initialize();
        return thumbnailLoader;
    }

    public static ThumbnailOptions getThumbnailOptions() {
        prepare();
        return thumbnailOptions;
    }

    /**
     * Readies handler for the lists of the screen whose context is given: Glide, which it loads
     * the thumbnails through, is set up now rather than on the first thumbnail.
     */
    public static void bindHandler(ThumbnailLoader handler, Context context) {
        Glide.get(context);
    }

    /**
     * Question of the lock popup for count files of a media type (0 photos, 1 videos, 2 audios),
     * in the words of lockDocumentMessage and lockDocumentsMessage.
     */
    public static String buildCountLabel(int count, int type) {
        String[] one = {"photo", "video", "audio file"};
        String[] many = {"photos", "videos", "audio files"};
        return count > 1 ? "Are you sure you want to lock these " + count + " " + many[type] + "?"
                : "Are you sure you want to lock this " + one[type] + "?";
    }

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
    public static long getLastModified(String path) {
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

    public static void addSelectedImageSize(long size) {
        selectedImagesSize += size;
    }

    public static void addSelectedVideoSize(long size) {
        selectedVideosSize += size;
    }

    public static void addSelectedAudioSize(long size) {
        selectedAudiosSize += size;
    }

    public static void addSelectedDocumentSize(long size) {
        selectedDocumentsSize += size;
    }

    public static void addSelectedOtherSize(long size) {
        selectedOthersSize += size;
    }

    /**
     * Forgets the results of the last scan before a new one: the groups, the extensions found and
     * the selections.
     */
    public static void resetScan() {
        photoGroups.clear();
        videoGroups.clear();
        audioGroups.clear();
        documentGroups.clear();
        otherGroups.clear();
        photoExtensionSet.clear();
        videoExtensionSet.clear();
        audioExtensionSet.clear();
        documentExtensionSet.clear();
        otherExtensionSet.clear();
        unlistedExtensionSet.clear();
        unlistedExtensionMap.clear();
        extensionMap.clear();
        selectedImages.clear();
        selectedVideos.clear();
        selectedAudios.clear();
        selectedDocuments.clear();
        selectedOthers.clear();
        selectedImagesSize = 0;
        selectedVideosSize = 0;
        selectedAudiosSize = 0;
        selectedDocumentsSize = 0;
        selectedOthersSize = 0;
    }

    public static boolean contains(Set<String> set, String key) {
        return set.contains(key);
    }

    /** Number of decimal digits of count, for example 3 for 120. */
    public static int countDigits(int count) {
        return String.valueOf(Math.abs((long) count)).length();
    }

    /** Name of the file at path in lower case, the key the name sorts compare. */
    public static String normalizeName(String path) {
        return new File(path).getName().toLowerCase(Locale.ROOT);
    }

    /** Extension of the file at path, lowercased and without the dot; "" when it has none. */
    public static String getFileType(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    /**
     * Deletes the file at path and its MediaStore row. A file on the SD card that cannot be
     * deleted directly is deleted through the storage tree the user granted (LockPrefs.getTreeUri):
     * a tree whose document id is "1234-5678:" covers the files under /storage/1234-5678/.
     */
    public static void deleteFile(Activity activity, Context context, String path) {
        File file = new File(path);
        boolean deleted = file.delete() || !file.exists();
        String tree = LockPrefs.getTreeUri(context);
        if (!deleted && tree != null) {
            Uri treeUri = Uri.parse(tree);
            String rootId = DocumentsContract.getTreeDocumentId(treeUri);
            String volume = rootId.substring(0, rootId.indexOf(':') + 1);
            String sdRoot = "/storage/" + volume.replace(":", "") + "/";
            if (path.startsWith(sdRoot)) {
                try {
                    deleted = DocumentsContract.deleteDocument(activity.getContentResolver(),
                            DocumentsContract.buildDocumentUriUsingTree(treeUri, volume + path.substring(sdRoot.length())));
                } catch (Exception e) {
                    deleted = false;
                }
            }
        }
        if (deleted) {
            activity.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        }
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
