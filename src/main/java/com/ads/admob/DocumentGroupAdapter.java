/*
 * Lists duplicate-document groups in a RecyclerView. Each row shows a group label, a group
 * checkbox and a nested RecyclerView whose DocumentAdapter lists that group's items. Every bind
 * builds a new child adapter and layout manager, passes the row checkbox to the child adapter, and
 * attaches a SelectionChangeListener that holds this adapter and the bound position.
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

public class DocumentGroupAdapter extends RecyclerView.Adapter {

    public Context context;
    public Activity activity;
    public DocumentDuplicatesHost session;
    public List<DocumentGroup> groups;
    public ThumbnailLoader thumbnailLoader;
    public ThumbnailOptions thumbnailOptions;

    /**
     * Replaced on every bind, so it refers only to the layout manager of the row bound most
     * recently.
     */
    public LinearLayoutManager childLayoutManager;

    public DocumentGroupAdapter(Context context, Activity activity, DocumentDuplicatesHost session, List<DocumentGroup> groups, ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {
        this.context = context;
        this.activity = activity;
        this.session = session;
        this.groups = groups;
        this.thumbnailLoader = thumbnailLoader;
        this.thumbnailOptions = thumbnailOptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(ItemInflater.inflate(parent, R.layout.ai_scan_adapter_media_document, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        DocumentGroup group = groups.get(position);
        // The label is "Group: " followed by sortOrder; for example, sortOrder 3 shows "Group: 3".
        groupViewHolder.groupName.setText(TextBuilder.create("Group: ").append(group.sortOrder).toString());
        groupViewHolder.selectCheckBox.setChecked(group.checked);

        // A new manager is needed for each row because one LinearLayoutManager can be attached to
        // only one RecyclerView at a time.
        childLayoutManager = new LinearLayoutManager(context);
        DocumentAdapter documentAdapter = new DocumentAdapter(context, activity, session, groups.get(position),group.items, groupViewHolder.selectCheckBox, thumbnailLoader, thumbnailOptions);
        groupViewHolder.documentList.setLayoutManager(childLayoutManager);
        groupViewHolder.documentList.setAdapter(documentAdapter);
        // The position is captured at bind time and goes to the listener with this adapter and the
        // holder.
        groupViewHolder.selectCheckBox.setOnCheckedChangeListener(new SelectionChangeListener(this, position, groupViewHolder));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Looks up the three row views once by id so binding can reuse them.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {

        public TextView groupName;
        public CheckBox selectCheckBox;
        public RecyclerView documentList;

        public GroupViewHolder(View itemView) {
            super(itemView);

            groupName = itemView.findViewById(R.id.ktv_grp_name);
            selectCheckBox = itemView.findViewById(R.id.kcb_grp_checkbox);
            documentList = itemView.findViewById(R.id.krv_documents);
        }
    }
}
