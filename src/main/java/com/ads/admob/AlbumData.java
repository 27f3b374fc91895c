package com.ads.admob;

/**
 * Shared media state of the gallery: folder paths and the lists the screens and services fill.
 */
public final class AlbumData {
    /** Folder that holds the private (vault) media. */
    public static String privatePath = "";
    /** Folder under which restored vault files are placed; empty until first used. */
    public static String backupPath = "";
}
