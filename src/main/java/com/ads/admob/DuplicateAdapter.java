package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;

import java.util.List;

/**
 * Outer list of the duplicate-photos tab. One row per duplicate group: its number, a box that marks every file of the group but the
 * first, and the nested list of its files (ImageItemAdapter).
 */
public class DuplicateAdapter extends DuplicateGroupsAdapter<ImageGroup> {
    public PhotoDuplicatesHost host;

    public DuplicateAdapter(Context context, Activity activity, PhotoDuplicatesHost host, VideoDuplicatesHost videoHost, AudioDuplicatesHost audioHost, List<ImageGroup> groups,
              ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {
        super(context, activity, groups, thumbnailLoader, thumbnailOptions, R.layout.ai_scan_adapter_media_image, R.id.krv_images);
        this.host = host;
    }

    @Override
    protected int sortOrderOf(ImageGroup group) {
        return group.sortOrder;
    }

    @Override
    protected boolean isChecked(ImageGroup group) {
        return group.checked;
    }

    @Override
    protected RecyclerView.Adapter<?> newFileAdapter(ImageGroup group, CheckBox checkBox) {
        return new ImageItemAdapter(context, activity, host, group, group.items, checkBox, thumbnailLoader, thumbnailOptions);
    }

    @Override
    public void setGroupChecked(ImageGroup group, boolean checked) {
        group.checked = checked;
        FileMarker.IMAGES.markAllButFirst(group.items, checked);
        host.finish();
    }
}
