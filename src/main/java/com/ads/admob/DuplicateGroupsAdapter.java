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
 * Shared body of the outer lists of the duplicate-photos and duplicate-videos tabs. One row per
 * duplicate group: its number, a box that marks every file of the group but the first, and the
 * nested list of its files. Subclasses give the group's fields and the nested adapter.
 */
public abstract class DuplicateGroupsAdapter<G> extends RecyclerView.Adapter<DuplicateGroupsAdapter<G>.GroupHolder> {
    public Context context;
    public Activity activity;
    public List<G> groups;
    public ThumbnailLoader thumbnailLoader;
    public ThumbnailOptions thumbnailOptions;
    /** The row layout and the id of the nested list in it. */
    private final int layoutId;
    private final int fileListId;

    protected DuplicateGroupsAdapter(Context context, Activity activity, List<G> groups, ThumbnailLoader thumbnailLoader,
                                     ThumbnailOptions thumbnailOptions, int layoutId, int fileListId) {
        this.context = context;
        this.activity = activity;
        this.groups = groups;
        this.thumbnailLoader = thumbnailLoader;
        this.thumbnailOptions = thumbnailOptions;
        this.layoutId = layoutId;
        this.fileListId = fileListId;
    }

    protected abstract int sortOrderOf(G group);

    protected abstract boolean isChecked(G group);

    /** The nested list of group's files, whose group box is checkBox. */
    protected abstract RecyclerView.Adapter<?> newFileAdapter(G group, CheckBox checkBox);

    /**
     * Marks (checked true) or unmarks every file of group except the first, which is the copy that
     * is kept, and refreshes the marked-files label.
     */
    public abstract void setGroupChecked(G group, boolean checked);

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(ItemInflater.inflate(parent, layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final GroupHolder holder, int position) {
        final G group = groups.get(position);
        holder.groupName.setText(TextBuilder.of("Group: ").append(sortOrderOf(group)).toString());
        holder.checkBox.setChecked(isChecked(group));
        final RecyclerView.Adapter<?> adapter = newFileAdapter(group, holder.checkBox);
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

    public class GroupHolder extends RecyclerView.ViewHolder {
        public TextView groupName;
        public CheckBox checkBox;
        public RecyclerView fileList;

        public GroupHolder(View view) {
            super(view);
            groupName = view.findViewById(R.id.ktv_grp_name);
            checkBox = view.findViewById(R.id.kcb_grp_checkbox);
            fileList = view.findViewById(fileListId);
        }
    }
}
