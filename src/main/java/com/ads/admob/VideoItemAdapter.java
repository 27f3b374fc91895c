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
    public ClickListener host;
    public VideoGroup group;

    public VideoItemAdapter(Context context, Activity activity, ClickListener host, VideoGroup group, List<FileInfo> items, CheckBox groupCheckBox,
              ActionHandler actionHandler, DataHandler dataHandler) {
        super(context, activity, items, groupCheckBox, actionHandler, dataHandler,
                AIScanPreviewVideoActivity.class, "packScanVideoItem", "All files of the same group cannot be selected.");
        this.host = host;
        this.group = group;
    }

    @Override
    protected String pathOf(FileInfo file) {
        return file.path;
    }

    @Override
    protected long sizeOf(FileInfo file) {
        return file.size;
    }

    @Override
    protected boolean isSelected(FileInfo file) {
        return file.selected;
    }

    @Override
    protected void mark(FileInfo file, boolean selected) {
        file.selected = selected;
        if (selected) {
            AppState.selectedVideos.add(file);
            AppState.addSelectedVideoSize(file.size);
        } else {
            AppState.selectedVideos.remove(file);
            AppState.selectedVideosSize -= file.size;
        }
    }

    @Override
    protected void bindThumbnail(GroupViewHolder holder, FileInfo file) {
        actionHandler.displayThumbnail(file.path, holder.thumbnail, dataHandler);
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
