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
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewDocumentActivity;

import java.io.File;
import java.util.List;

/**
 * Inner list of one group of duplicate documents: one row per document, with the box that marks
 * it and a tap that opens its preview. At least one document of a group stays unmarked.
 */
public class DocumentAdapter extends RecyclerView.Adapter<GroupViewHolder> {
    public Context context;
    public Activity activity;
    public ChangeListener session;
    public DocumentGroup group;
    public List<DocumentItem> items;
    public CheckBox groupCheckBox;
    public ActionHandler actionHandler;
    public DataHandler dataHandler;

    public DocumentAdapter(Context context, Activity activity, ChangeListener session, DocumentGroup group,
                           List<DocumentItem> items, CheckBox groupCheckBox, ActionHandler actionHandler, DataHandler dataHandler) {
        this.context = context;
        this.activity = activity;
        this.session = session;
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
        final DocumentItem document = items.get(position);
        holder.name.setText(new File(document.path).getName());
        holder.size.setText(AppState.formatSize(document.size));
        holder.thumbnail.setImageResource(dataHandler.placeholderResId);
        holder.checkBox.setChecked(document.selected);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChecked(document, holder.checkBox);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AIScanPreviewDocumentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("documentFile", document);
                intent.putExtras(bundle);
                intent.putExtra("totalNumberOfFiles", items.size());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TransitionHelper.startWithAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left, activity, intent);
            }
        });
    }

    /**
     * Marks or unmarks document as its box now shows. Marking the last unmarked document of the
     * group is refused with a toast. The group box is ticked once every document but one is
     * marked.
     */
    public void onItemChecked(DocumentItem document, CheckBox checkBox) {
        int marked = 0;
        for (DocumentItem item : items) {
            if (item.selected) {
                marked++;
            }
        }
        if (checkBox.isChecked()) {
            if (marked >= items.size() - 1) {
                StorageUtils.showToast(context, "All documents of the same group cannot be selected.");
                checkBox.setChecked(false);
                return;
            }
            document.selected = true;
            AppState.selectedDocuments.add(document);
            AppState.addSelectedDocumentSize(document.size);
            marked++;
        } else {
            document.selected = false;
            AppState.selectedDocuments.remove(document);
            AppState.selectedDocumentsSize -= document.size;
            marked--;
        }
        session.updateMarkedCount();
        group.checked = marked == items.size() - 1;
        groupCheckBox.setChecked(group.checked);
    }
}
