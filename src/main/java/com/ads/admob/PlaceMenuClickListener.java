package com.ads.admob;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.ActivitySelectedLocation;
import com.lorvitec.aigallery.androidgallery.activity.LocationFolderPopupListener;

import java.io.File;

/**
 * "More" popup (menu_place) of a place's media grid. "Copy to" opens the album picker; the folder
 * of the album tapped goes to a LocationFolderPopupListener, which copies the selected items there
 * and closes the popup.
 */
public class PlaceMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ActivitySelectedLocation activity;
    public final PopupMenu popup;

    public PlaceMenuClickListener(ActivitySelectedLocation activity, PopupMenu popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.menu_copy) {
            return false;
        }
        final OnFolderSelectedListener listener = new LocationFolderPopupListener(activity, popup);
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.ai_dialog_folder_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.ktvCopyTitle)).setText(activity.getString(R.string.menycopyto));
        dialog.findViewById(R.id.ktvCopyCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Creating a new album is not offered from this picker.
        dialog.findViewById(R.id.tvCreateNew).setVisibility(View.GONE);
        GridView folderGrid = (GridView) dialog.findViewById(R.id.lvFolder);
        folderGrid.setAdapter(new FolderListAdapter(activity, AlbumData.buckets));
        folderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // An album's folder is the parent directory of its first image.
                File folder = new File(AlbumData.buckets.get(position).getFirstImage()).getParentFile();
                listener.onFolderSelected(folder, folder.getAbsolutePath());
            }
        });
        dialog.show();
        return true;
    }
}
