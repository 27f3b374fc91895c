package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewPhotosActivity;

import java.util.List;

/**
 * Inner list of one group of duplicate photos: one row per file with its thumbnail, the box that
 * marks it for deletion and a tap that opens its preview. At least one file of a group stays
 * unmarked.
 */
public class ImageItemAdapter extends DuplicateFilesAdapter<ImageItem> {
    public PhotoDuplicatesHost host;
    public ImageGroup group;

    public ImageItemAdapter(Context context, Activity activity, PhotoDuplicatesHost host, ImageGroup group, List<ImageItem> items, CheckBox groupCheckBox,
              ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {
        super(context, activity, items, groupCheckBox, thumbnailLoader, thumbnailOptions, FileMarker.IMAGES,
                AIScanPreviewPhotosActivity.class, "packScanImageItem", "All files of the same group cannot be selected.");
        this.host = host;
        this.group = group;
    }

    @Override
    protected void bindThumbnail(GroupViewHolder holder, ImageItem file) {
        thumbnailLoader.displayThumbnail(file.path, holder.thumbnail, thumbnailOptions);
    }

    @Override
    protected void onMarkedCountChanged() {
        host.finish();
    }

    @Override
    protected boolean setGroupChecked(boolean checked) {
        group.checked = checked;
        return group.checked;
    }
}
