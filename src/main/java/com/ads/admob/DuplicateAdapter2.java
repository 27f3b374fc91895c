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
 * Outer list of the duplicate-videos tab. One row per duplicate group: its number, a box that marks every file of the group but the
 * first, and the nested list of its files (VideoItemAdapter).
 */
public class DuplicateAdapter2 extends RecyclerView.Adapter<DuplicateAdapter2.GroupHolder> {
    public Context context;
    public Activity activity;
    public ClickListener host;
    public List<VideoGroup> groups;
    public ActionHandler actionHandler;
    public DataHandler dataHandler;

    public DuplicateAdapter2(Context context, Activity activity, ClickListener host, ProgressCallbacks imageHost, ScanCallback audioHost, List<VideoGroup> groups,
              ActionHandler actionHandler, DataHandler dataHandler) {
        this.context = context;
        this.activity = activity;
        this.host = host;
        this.groups = groups;
        this.actionHandler = actionHandler;
        this.dataHandler = dataHandler;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(ViewInflater2.inflate(parent, R.layout.ai_scan_adapter_media_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final GroupHolder holder, int position) {
        final VideoGroup group = groups.get(position);
        holder.groupName.setText(TextBuilder.of("Group: ").append(group.sortOrder).toString());
        holder.checkBox.setChecked(group.checked);
        final VideoItemAdapter adapter = new VideoItemAdapter(context, activity, host, group, group.items, holder.checkBox, actionHandler, dataHandler);
        holder.fileList.setLayoutManager(new LinearLayoutManager(context));
        holder.fileList.setAdapter(adapter);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGroupChecked(group, holder.checkBox.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Marks (checked true) or unmarks every file of group except the first, which is the copy that
     * is kept, and refreshes the marked-files label.
     */
    public void setGroupChecked(VideoGroup group, boolean checked) {
        group.checked = checked;
        FileMarker.VIDEOS.markAllButFirst(group.items, checked);
        host.refreshMarkedCount();
    }

    public class GroupHolder extends RecyclerView.ViewHolder {
        public TextView groupName;
        public CheckBox checkBox;
        public RecyclerView fileList;

        public GroupHolder(View view) {
            super(view);
            groupName = view.findViewById(R.id.ktv_grp_name);
            checkBox = view.findViewById(R.id.kcb_grp_checkbox);
            fileList = view.findViewById(R.id.krv_videos);
        }
    }
}
