/*
 * Receives a folder chosen from a popup and starts a MoveCopyTask on the location's selected items
 * toward that path, then closes the popup.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import androidx.appcompat.widget.PopupMenu;

import com.ads.admob.OnFolderSelectedListener;

import java.io.File;

public class LocationFolderPopupListener implements OnFolderSelectedListener {

    public final ActivitySelectedLocation location;
    public final PopupMenu menu;

    public LocationFolderPopupListener(ActivitySelectedLocation location, PopupMenu menu) {
        this.location = location;
        this.menu = menu;
    }

    @Override
    public void onFolderSelected(File folder, String path) {
        // The third MoveCopyTask argument is always false here.
        location.new MoveCopyTask(location.selectedItems, path, false).execute();
        // The popup is closed only after the task has been launched.
        menu.dismiss();
    }
}
