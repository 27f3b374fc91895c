package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewVideoActivity;

import java.util.List;

/**
 * Inner list of one group of duplicate videos: one row per file with its thumbnail, the box that
 * marks it for deletion and a tap that opens its preview. At least one file of a group stays
 * unmarked.
 */
public class VideoItemAdapter extends DuplicateFilesAdapter<FileInfo> {
    public VideoDuplicatesHost host;
    public VideoGroup group;

    public VideoItemAdapter(Context context, Activity activity, VideoDuplicatesHost host, VideoGroup group, List<FileInfo> items, CheckBox groupCheckBox,
              ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {
        super(context, activity, items, groupCheckBox, thumbnailLoader, thumbnailOptions, FileMarker.VIDEOS,
                AIScanPreviewVideoActivity.class, "packScanVideoItem", "All files of the same group cannot be selected.");
        this.host = host;
        this.group = group;
    }

    @Override
    protected void bindThumbnail(GroupViewHolder holder, FileInfo file) {
        thumbnailLoader.displayThumbnail(file.path, holder.thumbnail, thumbnailOptions);
    }

    @Override
    protected void onMarkedCountChanged() {
        host.refreshMarkedCount();
    }

    @Override
    protected boolean setGroupChecked(boolean checked) {
        group.checked = checked;
        return group.checked;
    }
}
