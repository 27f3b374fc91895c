/*
 * Binds each DuplicateGroup of audio files to a row that shows the group's label, a group checkbox
 * and a nested list. Every bind builds a fresh LinearLayoutManager and AudioItemAdapter for that
 * row. The inner adapter is given the group, its items and this row's checkbox, so both levels
 * work on the same objects. The group checkbox listener is attached last.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;

import java.util.List;

/**
 * Outer list with one row per DuplicateGroup; each row hosts a nested RecyclerView driven by
 * AudioItemAdapter.
 */
public class AudioDuplicateAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public Context context;
    public List<DuplicateGroup> groups;
    public LinearLayoutManager layoutManager;
    public AudioDuplicatesHost listener;
    public ThumbnailOptions thumbnailOptions;
    public ThumbnailLoader thumbnailLoader;

    public AudioDuplicateAdapter(Context context, Activity activity, AudioDuplicatesHost callback, PhotoDuplicatesHost imageHost, VideoDuplicatesHost videoHost, List<DuplicateGroup> list, ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {
        this.context = context;
        this.activity = activity;
        this.listener = callback;
        this.groups = list;
        this.thumbnailLoader = thumbnailLoader;
        this.thumbnailOptions = thumbnailOptions;
    }

    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
        DuplicateGroup audioGroup = this.groups.get(i);
        // The label is "Group: " plus the group's sortOrder, so sortOrder 3 shows "Group: 3".
        groupViewHolder.groupName.setText(TextBuilder.of("Group: ").append(audioGroup.sortOrder).toString());
        groupViewHolder.checkBox.setChecked(audioGroup.checked);
        // A RecyclerView can't share a LayoutManager with another, so each bind makes a new one;
        // the field keeps only the one from the latest bind.
        this.layoutManager = new LinearLayoutManager(this.context);
        AudioItemAdapter groupAudioAdapter = new AudioItemAdapter(this.context, this.activity, this.listener, this.groups.get(i), audioGroup.items, groupViewHolder.checkBox, this.thumbnailLoader, this.thumbnailOptions);
        groupViewHolder.audioList.setLayoutManager(this.layoutManager);
        groupViewHolder.audioList.setAdapter(groupAudioAdapter);
        // The listener captures this position and holder, and replaces whatever listener an
        // earlier bind left on a recycled checkbox.
        groupViewHolder.checkBox.setOnCheckedChangeListener(new GroupCheckedChangeListener(this, i, groupViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GroupViewHolder(ItemInflater.inflate(viewGroup, R.layout.ai_scan_adapter_media_audio, viewGroup, false));
    }

    /**
     * Looks up the three views of a group row once per inflated row instead of on every bind.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView groupName;
        public RecyclerView audioList;

        public GroupViewHolder(View view) {
            super(view);
            groupName = (TextView) view.findViewById(R.id.ktv_grp_name);
            checkBox = (CheckBox) view.findViewById(R.id.kcb_grp_checkbox);
            audioList = (RecyclerView) view.findViewById(R.id.krv_audios);
        }
    }
}
