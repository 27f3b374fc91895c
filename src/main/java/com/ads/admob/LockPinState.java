package com.ads.admob;

/**
 * Hand-off from the screen that sends the user to PIN setup (AISetLockPinActivity) to what runs
 * once the security question is saved (SecurityQuestionClickListener): the private screen when
 * setup was started from the navigation, otherwise the pending move to the vault of the screen
 * named by callerScreen.
 */
public class LockPinState {
    /** True when PIN setup was opened from the navigation's "private" entry. */
    public static boolean fromNavigation;
    /**
     * Screen whose selection is moved to the vault after setup: "ShowImage", "Moment",
     * "PhotoAlbum", "VideoAlbum", "AllPhotos" or "AllVideos".
     */
    public static String callerScreen = "";
}
