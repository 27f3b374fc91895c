package com.ads.admob;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Group box of the list of other duplicate files. As with the other group boxes, a check change
 * only installs a click listener, so the selection changes on the user's click and not when the
 * box is set from code. Ticking marks every file of the group but the first; unticking unmarks
 * them.
 */
public class OtherGroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DuplicateGroupAdapter owner;
    public final int position;
    public final DuplicateGroupAdapter.GroupViewHolder holder;

    public OtherGroupCheckListener(DuplicateGroupAdapter owner, int position, DuplicateGroupAdapter.GroupViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherGroup group = owner.groupList.get(position);
                group.checked = isChecked;
                FileMarker.OTHERS.markAllButFirst(group.items, isChecked);
                owner.listener.updateMarkedCount();
                holder.documentList.setAdapter(new GroupAdapter(owner.context, owner.activity, owner.listener, group,
                        group.items, holder.checkBox, owner.thumbnailLoader, owner.thumbnailOptions));
            }
        });
    }
}
