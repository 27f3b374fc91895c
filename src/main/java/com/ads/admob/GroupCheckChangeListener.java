/*
 * Each time an audio row's checkbox changes state, a click handler is installed on it. A click
 * then applies that state to the row's AudioItem, to the global AppState selection list and total
 * size, and to the owner's group checkbox. A selection that would leave every audio in the group
 * marked is refused: a toast is shown and the row is unchecked again.
 */
package com.ads.admob;

import android.view.View;
import android.widget.CompoundButton;

public class GroupCheckChangeListener implements CompoundButton.OnCheckedChangeListener{
    public final AudioItemAdapter owner;
    public final int position;
    public final AudioItemAdapter.AudioViewHolder holder;

    public GroupCheckChangeListener(AudioItemAdapter owner, int position, AudioItemAdapter.AudioViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change replaces the click listener, so a click acts with the isChecked of the most
        // recent change.
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioItem selectedAudio = owner.items.get(position);
                selectedAudio.selected = isChecked ;
                int size = owner.getItemCount() ;
                // The count is taken only when selecting, so on deselect it stays 0 and the branch
                // below clears the group checkbox whenever the group has more than one audio.
                int checked = 0;
                if (selectedAudio.selected) {
                    int j = 0;
                    while (j < owner.getItemCount()) {
                        if (owner.items.get(j).selected) {
                            checked++;
                        }
                        j++;
                    }
                    // Example: group of 3 with this audio the second selected gives checked 2,
                    // which is below 3, so the audio is added and the group checkbox is set.
                    if (checked != size) {
                        AppState.selectedAudios.add(selectedAudio);
                        AppState.addSelectedAudioSize(selectedAudio.size);
                        owner.selectionListener.updateAudioMarkedCount();
                        owner.group.checked = true;
                        owner.groupCheckBox.setChecked(true);
                    }
                } else {
                    AppState.selectedAudios.remove(selectedAudio);
                    // The size is subtracted directly from the shared total, mirroring
                    // addSelectedAudioSize on the select path.
                    long j = AppState.selectedAudiosSize;
                    long j2 = selectedAudio.size;
                    AppState.selectedAudiosSize = j - j2;
                    owner.selectionListener.updateAudioMarkedCount();
                }
                if (checked < size - 1) {
                    owner.groupCheckBox.setChecked(false);
                    owner.group.checked = false;
                } else {
                    owner.group.checked = true;
                    owner.groupCheckBox.setChecked(true);
                }
                // At least one audio of a group has to stay unselected
                if (size == checked) {
                    StorageUtils.showToast(owner.context, "All Audios of the same group cannot be selected.");
                    selectedAudio.selected = false;
                    holder.checkBox.setChecked(false);
                    return;
                }
                selectedAudio.selected = isChecked;
            }
        });
    }
}
