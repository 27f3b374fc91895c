package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Shared body of the inner lists of one duplicate group (photos, videos, documents): one row per
 * file with its thumbnail, the box that marks it for deletion and a tap that opens its preview.
 * At least one file of a group stays unmarked. Subclasses give the marker of their file type, the
 * preview and what changes when a file is marked.
 */
public abstract class DuplicateFilesAdapter<T extends Serializable> extends RecyclerView.Adapter<GroupViewHolder> {
    public Context context;
    public Activity activity;
    public List<T> items;
    public CheckBox groupCheckBox;
    public ThumbnailLoader thumbnailLoader;
    public ThumbnailOptions thumbnailOptions;
    private final FileMarker<T> marker;
    /** The preview screen, the extra its file goes under, and the toast shown when the last unmarked file would be marked. */
    private final Class<?> previewActivity;
    private final String previewKey;
    private final String allSelectedMessage;

    protected DuplicateFilesAdapter(Context context, Activity activity, List<T> items, CheckBox groupCheckBox,
                                    ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions, FileMarker<T> marker,
                                    Class<?> previewActivity, String previewKey, String allSelectedMessage) {
        this.marker = marker;
        this.previewActivity = previewActivity;
        this.previewKey = previewKey;
        this.allSelectedMessage = allSelectedMessage;
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.groupCheckBox = groupCheckBox;
        this.thumbnailLoader = thumbnailLoader;
        this.thumbnailOptions = thumbnailOptions;
    }

    protected abstract void bindThumbnail(GroupViewHolder holder, T file);

    /** Tells the screen that the marked count changed. */
    protected abstract void onMarkedCountChanged();

    /** Stores the group's checked state and returns it. */
    protected abstract boolean setGroupChecked(boolean checked);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(ItemInflater.inflate(parent, R.layout.ai_scan_item_duplicate_file, parent, false));
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, int position) {
        final T file = items.get(position);
        holder.name.setText(new File(marker.pathOf(file)).getName());
        holder.size.setText(AppState.formatSize(marker.sizeOf(file)));
        bindThumbnail(holder, file);
        holder.checkBox.setChecked(marker.isSelected(file));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChecked(file, holder.checkBox);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreview(context, activity, previewActivity, previewKey, file, items.size());
            }
        });
    }

    /**
     * Marks or unmarks file as its box now shows. Marking the last unmarked file of the group is
     * refused with a toast. The group box is ticked once every file but one is marked.
     */
    public void onItemChecked(T file, CheckBox checkBox) {
        int marked = 0;
        for (T item : items) {
            if (marker.isSelected(item)) {
                marked++;
            }
        }
        if (checkBox.isChecked()) {
            if (marked >= items.size() - 1) {
                StorageUtils.showToast(context, allSelectedMessage);
                checkBox.setChecked(false);
                return;
            }
            marker.mark(file, true);
            marked++;
        } else {
            marker.mark(file, false);
            marked--;
        }
        onMarkedCountChanged();
        groupCheckBox.setChecked(setGroupChecked(marked == items.size() - 1));
    }

    /** Opens a duplicate file's preview screen with the file under key and the size of its group. */
    public static void openPreview(Context context, Activity activity, Class<?> previewActivity, String key,
                                   Serializable file, int totalFiles) {
        Intent intent = new Intent(context, previewActivity);
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, file);
        intent.putExtras(bundle);
        intent.putExtra("totalNumberOfFiles", totalFiles);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TransitionHelper.startWithAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left, activity, intent);
    }
}
