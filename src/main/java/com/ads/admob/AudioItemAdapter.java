/*
 * Binds the files of one duplicate group as rows. It hands each row's checkbox listener this
 * adapter and the bound position, and each tap listener the file. It keeps the group, its header
 * checkbox and the host so those listeners can reach them. Each row's checked state comes from the
 * file's own selected flag.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;

import java.util.List;

/**
 * Inner list of one group of duplicate audio files: one row per file, with the box that marks it
 * (GroupCheckChangeListener) and a tap that opens its preview (OpenAudioPreviewListener).
 */
public class AudioItemAdapter extends RecyclerView.Adapter<AudioItemAdapter.AudioViewHolder> {
    public Context context;
    public Activity activity;
    public AudioDuplicatesHost selectionListener;
    public DuplicateGroup group;
    public List<AudioItem> items;
    public CheckBox groupCheckBox;
    public ThumbnailLoader thumbnailLoader;
    public ThumbnailOptions thumbnailOptions;
    /**
     * Taken once in the constructor as items.size(). It does not follow later changes to the list,
     * unlike getItemCount.
     */
    public int totalFiles;

    public AudioItemAdapter(Context context, Activity activity, AudioDuplicatesHost selectionListener, DuplicateGroup group,
                         List<AudioItem> items, CheckBox groupCheckBox, ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {
        this.context = context;
        this.activity = activity;
        this.selectionListener = selectionListener;
        this.group = group;
        this.items = items;
        this.groupCheckBox = groupCheckBox;
        this.thumbnailLoader = thumbnailLoader;
        this.thumbnailOptions = thumbnailOptions;
        this.totalFiles = items.size();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(ItemInflater.inflate(parent, R.layout.ai_scan_item_duplicate_file, parent, false));
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {
        AudioItem audio = items.get(position);
        holder.name.setText(audio.name);
        holder.size.setText(AppState.formatSize(audio.size));
        // Every bind shows the placeholder image; the thumbnail loader is only kept here for the
        // listeners.
        holder.thumbnail.setImageResource(thumbnailOptions.placeholderResId);
        // A recycled holder still carries the listener of its previous position. Removing it first
        // means setChecked only restores the state and does not fire a change that would mark or
        // unmark another file.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(audio.selected);
        // The new listener captures this bind's position and holder, so a change acts on the file
        // now shown.
        holder.checkBox.setOnCheckedChangeListener(new GroupCheckChangeListener(this, position, holder));
        holder.itemView.setOnClickListener(new OpenAudioPreviewListener(this, audio));
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name;
        public TextView size;
        public CheckBox checkBox;

        public AudioViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.kiv_thumb);
            name = view.findViewById(R.id.ktv_file_name);
            size = view.findViewById(R.id.ktv_file_size);
            checkBox = view.findViewById(R.id.kcb_file);
        }
    }
}
