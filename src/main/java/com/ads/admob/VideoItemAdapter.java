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
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewVideoActivity;

import java.io.File;
import java.util.List;

/**
 * Inner list of one group of duplicate videos: one row per file with its thumbnail, the box that
 * marks it for deletion and a tap that opens its preview. At least one file of a group stays
 * unmarked.
 */
public class VideoItemAdapter extends RecyclerView.Adapter<GroupViewHolder> {
    public Context context;
    public Activity activity;
    public ClickListener host;
    public VideoGroup group;
    public List<FileInfo> items;
    public CheckBox groupCheckBox;
    public ActionHandler actionHandler;
    public DataHandler dataHandler;

    public VideoItemAdapter(Context context, Activity activity, ClickListener host, VideoGroup group, List<FileInfo> items, CheckBox groupCheckBox,
              ActionHandler actionHandler, DataHandler dataHandler) {
        this.context = context;
        this.activity = activity;
        this.host = host;
        this.group = group;
        this.items = items;
        this.groupCheckBox = groupCheckBox;
        this.actionHandler = actionHandler;
        this.dataHandler = dataHandler;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(ViewInflater2.inflate(parent, R.layout.ai_scan_item_duplicate_file, parent, false));
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, int position) {
        final FileInfo file = items.get(position);
        holder.name.setText(new File(file.path).getName());
        holder.size.setText(AppState.formatSize(file.size));
        actionHandler.displayThumbnail(file.path, holder.thumbnail, dataHandler);
        holder.checkBox.setChecked(file.selected);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChecked(file, holder.checkBox);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AIScanPreviewVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("packScanVideoItem", file);
                intent.putExtras(bundle);
                intent.putExtra("totalNumberOfFiles", items.size());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TransitionHelper.startWithAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left, activity, intent);
            }
        });
    }

    /**
     * Marks or unmarks file as its box now shows. Marking the last unmarked file of the group is
     * refused with a toast. The group box is ticked once every file but one is marked.
     */
    public void onItemChecked(FileInfo file, CheckBox checkBox) {
        int marked = 0;
        for (FileInfo item : items) {
            if (item.selected) {
                marked++;
            }
        }
        if (checkBox.isChecked()) {
            if (marked >= items.size() - 1) {
                StorageUtils.showToast(context, "All files of the same group cannot be selected.");
                checkBox.setChecked(false);
                return;
            }
            file.selected = true;
            AppState.selectedVideos.add(file);
            AppState.addSelectedVideoSize(file.size);
            marked++;
        } else {
            file.selected = false;
            AppState.selectedVideos.remove(file);
            AppState.selectedVideosSize -= file.size;
            marked--;
        }
        host.refreshMarkedCount();
        group.checked = marked == items.size() - 1;
        groupCheckBox.setChecked(group.checked);
    }
}
