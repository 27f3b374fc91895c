package com.ads.admob;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Group box of the duplicate-audios list. As with the other group boxes, a check change only
 * installs a click listener, so the selection changes on the user's click and not when the box
 * is set from code. Ticking marks every audio of the group but the first; unticking unmarks them.
 */
public class GroupCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AudioDuplicateAdapter owner;
    public final int position;
    public final AudioDuplicateAdapter.GroupViewHolder holder;

    public GroupCheckedChangeListener(AudioDuplicateAdapter owner, int position, AudioDuplicateAdapter.GroupViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuplicateGroup group = owner.groups.get(position);
                group.checked = isChecked;
                FileMarker.AUDIOS.markAllButFirst(group.items, isChecked);
                owner.listener.updateAudioMarkedCount();
                holder.audioList.setAdapter(new AudioItemAdapter(owner.context, owner.activity, owner.listener, group,
                        group.items, holder.checkBox, owner.thumbnailLoader, owner.thumbnailOptions));
            }
        });
    }
}
