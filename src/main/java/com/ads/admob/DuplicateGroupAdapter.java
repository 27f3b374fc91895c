/*
 * Binds one row per OtherGroup: a "Group: n" title taken from the group's sortOrder, a checkbox
 * showing the group's checked flag, and a nested RecyclerView driven by a GroupAdapter over that
 * group's items. The host listener, thumbnail loader and options given to the constructor are
 * passed unchanged into every nested adapter. The row's group checkbox is also handed to the
 * nested adapter, so item-level code and the group-level OtherGroupCheckListener both work on the
 * same CheckBox.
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

public class DuplicateGroupAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<OtherGroup> groupList;
    public Activity activity;
    public ThumbnailLoader thumbnailLoader;
    public ThumbnailOptions thumbnailOptions;
    public OtherDuplicatesHost listener;
    /**
     * Overwritten on every bind, so it only ever refers to the manager of the row bound most
     * recently.
     */
    public LinearLayoutManager layoutManager;

    public DuplicateGroupAdapter(Context context, Activity activity, OtherDuplicatesHost listener, List<OtherGroup> groupList, ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.groupList = groupList;
        this.thumbnailLoader = thumbnailLoader;
        this.thumbnailOptions = thumbnailOptions;
    }


    @Override
    public int getItemCount() {
        return groupList.size();
    }

    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ItemInflater.inflate(parent, R.layout.ai_kscan_adapter_others, parent, false);
        return new GroupViewHolder(view);
    }

    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GroupViewHolder groupViewHolder = (GroupViewHolder) (holder);
        OtherGroup otherGroup = groupList.get(position);
        groupViewHolder.groupName.setText(TextBuilder.of("Group: ").append(otherGroup.sortOrder).toString());
        groupViewHolder.checkBox.setChecked(otherGroup.checked);
        // Each nested list gets a new LinearLayoutManager because one layout manager can be
        // attached to only one RecyclerView at a time.
        layoutManager = new LinearLayoutManager(context);
        // A new GroupAdapter is built on every bind, including when a recycled holder is reused
        // for another group, so the nested list always reflects the group at this position.
        GroupAdapter documentAdapter = new GroupAdapter(context, activity, listener, groupList.get(position), otherGroup.items, groupViewHolder.checkBox, thumbnailLoader, thumbnailOptions);
        groupViewHolder.documentList.setLayoutManager(layoutManager);
        groupViewHolder.documentList.setAdapter(documentAdapter);
        // A new listener is set on each bind so it carries this row's position and holder rather
        // than those of the row the holder last showed.
        groupViewHolder.checkBox.setOnCheckedChangeListener(new OtherGroupCheckListener(this, position, groupViewHolder));

    }


    /**
     * Holds the three views looked up once when a row is inflated, so binding does no findViewById
     * calls.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView groupName;
        public CheckBox checkBox;
        public RecyclerView documentList;

        public GroupViewHolder(final View itemView) {
            super(itemView);

            groupName = itemView.findViewById(R.id.ktv_grp_name);
            checkBox = itemView.findViewById(R.id.kcb_grp_checkbox);
            documentList = itemView.findViewById(R.id.krv_documents);

        }
    }
}
