package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;

import java.util.List;

/**
 * Outer list of the duplicate-videos tab. One row per duplicate group: its number, a box that marks every file of the group but the
 * first, and the nested list of its files (VideoItemAdapter).
 */
public class VideoDuplicateAdapter extends DuplicateGroupsAdapter<VideoGroup> {
    public VideoDuplicatesHost host;

    public VideoDuplicateAdapter(Context context, Activity activity, VideoDuplicatesHost host, PhotoDuplicatesHost imageHost, AudioDuplicatesHost audioHost, List<VideoGroup> groups,
              ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {
        super(context, activity, groups, thumbnailLoader, thumbnailOptions, R.layout.ai_scan_adapter_media_video, R.id.krv_videos);
        this.host = host;
    }

    @Override
    protected int sortOrderOf(VideoGroup group) {
        return group.sortOrder;
    }

    @Override
    protected boolean isChecked(VideoGroup group) {
        return group.checked;
    }

    @Override
    protected RecyclerView.Adapter<?> newFileAdapter(VideoGroup group, CheckBox checkBox) {
        return new VideoItemAdapter(context, activity, host, group, group.items, checkBox, thumbnailLoader, thumbnailOptions);
    }

    @Override
    public void setGroupChecked(VideoGroup group, boolean checked) {
        group.checked = checked;
        FileMarker.VIDEOS.markAllButFirst(group.items, checked);
        host.refreshMarkedCount();
    }
}
