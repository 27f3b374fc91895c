/*
 * Binds the files of one duplicate group to rows: each row shows the file's name, its size, a
 * placeholder thumbnail and a check box that mirrors the file's selected flag. Check changes go to
 * a GroupCheckListener built on each bind with this adapter, the row position and the holder, so
 * it can reach the group, the host and the select-all box kept in the fields. A tap on a row hands
 * the file to DuplicateFilesAdapter.openPreview.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewOthersActivity;

import java.io.File;
import java.util.List;

/**
 * Inner list of one group of duplicate files of no known media type: one row per file, with the
 * box that marks it (GroupCheckListener) and a tap that opens its preview.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {
    public Context context;
    public Activity activity;
    public OtherDuplicatesHost selectionListener;
    public OtherGroup group;
    public List<IgnoredFile> items;
    public CheckBox selectAllCheckBox;
    public ThumbnailLoader thumbnailLoader;
    public ThumbnailOptions thumbnailOptions;

    public GroupAdapter(Context context, Activity activity, OtherDuplicatesHost selectionListener, OtherGroup group,
                        List<IgnoredFile> items, CheckBox selectAllCheckBox, ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {
        this.context = context;
        this.activity = activity;
        this.selectionListener = selectionListener;
        this.group = group;
        this.items = items;
        this.selectAllCheckBox = selectAllCheckBox;
        this.thumbnailLoader = thumbnailLoader;
        this.thumbnailOptions = thumbnailOptions;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(ItemInflater.inflate(parent, R.layout.ai_scan_item_duplicate_file, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        final IgnoredFile file = items.get(position);
        // Only the last path segment is shown, so "/sdcard/x/a.bin" reads "a.bin".
        holder.name.setText(new File(file.path).getName());
        holder.size.setText(AppState.formatSize(file.size));
        // Holders are reused, so the placeholder replaces whatever image the row showed last;
        // nothing here loads a real thumbnail.
        holder.thumbnail.setImageResource(thumbnailOptions.placeholderResId);
        // Detaching the listener first keeps the setChecked below, which only restores the stored
        // flag, from reaching the listener of the row this holder showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(file.selected);
        holder.checkBox.setOnCheckedChangeListener(new GroupCheckListener(this, position, holder));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuplicateFilesAdapter.openPreview(context, activity, AIScanPreviewOthersActivity.class, "otherFiles", file, items.size());
            }
        });
    }
}
