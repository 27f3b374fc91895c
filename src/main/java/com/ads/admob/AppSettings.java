package com.ads.admob;

/**
 * Static totals of the duplicate finder, per media type: the formatted size the duplicates take
 * up, how many duplicates the main scan found and how many the notification scan found.
 */
public class AppSettings {
    public static String audioTotalSize = "0 B";
    public static int audioDuplicateCount = 0;
    public static int audioNotificationCount = 0;

    public static String documentTotalSize = "0 B";
    public static int documentDuplicateCount = 0;
    public static int documentNotificationCount = 0;

    public static String otherTotalSize = "0 B";
    public static int otherDuplicateCount = 0;
    public static int otherNotificationCount = 0;

    public static String photoTotalSize = "0 B";
    public static int photoDuplicateCount = 0;
    public static int photoNotificationCount = 0;

    public static String videoTotalSize = "0 B";
    public static int videoDuplicateCount = 0;
    public static int videoNotificationCount = 0;
}
