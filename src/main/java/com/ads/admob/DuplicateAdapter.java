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
 * Outer list of the duplicate-photos tab. One row per duplicate group: its number, a box that marks every file of the group but the
 * first, and the nested list of its files (ImageItemAdapter).
 */
public class DuplicateAdapter extends RecyclerView.Adapter<DuplicateAdapter.GroupHolder> {
    public Context context;
    public Activity activity;
    public ProgressCallbacks host;
    public List<ImageGroup> groups;
    public ActionHandler actionHandler;
    public DataHandler dataHandler;

    public DuplicateAdapter(Context context, Activity activity, ProgressCallbacks host, ClickListener videoHost, ScanCallback audioHost, List<ImageGroup> groups,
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
        return new GroupHolder(ViewInflater2.inflate(parent, R.layout.ai_scan_adapter_media_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final GroupHolder holder, int position) {
        final ImageGroup group = groups.get(position);
        holder.groupName.setText(TextBuilder.of("Group: ").append(group.sortOrder).toString());
        holder.checkBox.setChecked(group.checked);
        final ImageItemAdapter adapter = new ImageItemAdapter(context, activity, host, group, group.items, holder.checkBox, actionHandler, dataHandler);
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
    public void setGroupChecked(ImageGroup group, boolean checked) {
        group.checked = checked;
        FileMarker.IMAGES.markAllButFirst(group.items, checked);
        host.finish();
    }

    public class GroupHolder extends RecyclerView.ViewHolder {
        public TextView groupName;
        public CheckBox checkBox;
        public RecyclerView fileList;

        public GroupHolder(View view) {
            super(view);
            groupName = view.findViewById(R.id.ktv_grp_name);
            checkBox = view.findViewById(R.id.kcb_grp_checkbox);
            fileList = view.findViewById(R.id.krv_images);
        }
    }
}
