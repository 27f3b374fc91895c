package com.ads.admob;

import com.lorvitec.aigallery.androidgallery.model.AIBucket;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;
import com.lorvitec.aigallery.androidgallery.model.AICustomMediaPrivate;
import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;

import java.util.ArrayList;

/**
 * Shared media state of the gallery: folder paths, intent extra keys and the lists the screens and
 * services fill. The day-grouped lists hold a String header before each day's AICustomMedia items.
 */
public final class AlbumData {
    /** The app's root folder, Documents/GalleryLotus; set by AITabActivity, empty until then. */
    public static String rootPath = "";
    /** Folder that holds the private (vault) media, rootPath + "/.galLotusLocked". */
    public static String privatePath = "";

    /** Intent extra: position of the tapped item or album in the list the screen opens on. */
    public static final String positionKey = "position";
    /** Intent extra: display name of the opened album. */
    public static final String bucketNameKey = "bucket_name";
    /** Intent extra: MediaStore bucket id of the opened album. */
    public static final String bucketIdKey = "bucket_id";
    /** Intent extra: media type (1 image, 3 video) of the opened vault item. */
    public static final String mediaTypeKey = "media_type";

    /** Image albums, filled by AIPhotoAlbumService. */
    public static ArrayList<AIBucket> buckets = new ArrayList<>();
    /** Video albums, filled by AIVideoAlbumService. */
    public static ArrayList<AIBucket> bucketList = new ArrayList<>();
    /** Day-grouped photos, filled by AIPhotoAlbumService and shown by AllPhotosActivity. */
    public static ArrayList<Object> mediaList = new ArrayList<>();
    /** Day-grouped videos, filled by AIVideoAlbumService and shown by AllVideosActivity. */
    public static ArrayList<Object> videoList = new ArrayList<>();
    /** Day-grouped media of the moment timeline shown by MomentFragment. */
    public static ArrayList<Object> mediaItems = new ArrayList<>();
    /** Every image and video as one list, newest first. */
    public static ArrayList<AICustomMedia> allMediaList = new ArrayList<>();
    /** Media the viewer adds at the front after the editor has saved a new image. */
    public static ArrayList<AICustomMedia> recentMediaList = new ArrayList<>();
    /** Media of the image album open in AIAlbumItemActivity. */
    public static ArrayList<AICustomMedia> albumMedia = new ArrayList<>();
    /** Media of the video album open in AIVideoItemActivity. */
    public static ArrayList<AICustomMedia> currentMedia = new ArrayList<>();
    /** Media marked "new", saved as preference NEW_GSON by AppPrefs.saveMediaList. */
    public static ArrayList<superCustomMediaNew> newMediaList = new ArrayList<>();
    /** Vault media shown by AIShowPrivateImageActivity. */
    public static ArrayList<AICustomMediaPrivate> privateMediaList = new ArrayList<>();
}
