package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewDocumentActivity;

import java.util.List;

/**
 * Inner list of one group of duplicate documents: one row per document, with the box that marks
 * it and a tap that opens its preview. At least one document of a group stays unmarked.
 */
public class DocumentAdapter extends DuplicateFilesAdapter<DocumentItem> {
    public DocumentDuplicatesHost session;
    public DocumentGroup group;

    public DocumentAdapter(Context context, Activity activity, DocumentDuplicatesHost session, DocumentGroup group, List<DocumentItem> items, CheckBox groupCheckBox,
              ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions) {
        super(context, activity, items, groupCheckBox, thumbnailLoader, thumbnailOptions, FileMarker.DOCUMENTS,
                AIScanPreviewDocumentActivity.class, "documentFile", "All documents of the same group cannot be selected.");
        this.session = session;
        this.group = group;
    }

    @Override
    protected void bindThumbnail(GroupViewHolder holder, DocumentItem file) {
        holder.thumbnail.setImageResource(thumbnailOptions.placeholderResId);
    }

    @Override
    protected void onMarkedCountChanged() {
        session.updateMarkedCount();
    }

    @Override
    protected boolean setGroupChecked(boolean checked) {
        group.checked = checked;
        return group.checked;
    }
}
