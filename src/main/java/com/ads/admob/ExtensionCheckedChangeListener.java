package com.ads.admob;

import android.widget.CompoundButton;

import java.util.HashMap;

/**
 * Ticks or unticks one extension of the filter screen: the row's item and the extension state map
 * of the tab the filter was opened from (AppState.selectedTab: 0 images, 1 videos, 2 audios,
 * 3 documents, 4 others).
 */
public class ExtensionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ExtensionAdapter adapter;
    public final ExtensionItem item;

    public ExtensionCheckedChangeListener(ExtensionAdapter adapter, ExtensionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.checked = isChecked;
        HashMap<String, Boolean> states = null;
        int index = AppState.selectedTab;
        if (index == 0) {
            states = AppState.imageExtensionStates;
        } else if (index == 1) {
            states = AppState.videoExtensionStates;
        } else if (index == 2) {
            states = AppState.audioExtensionStates;
        } else if (index == 3) {
            states = AppState.documentExtensionStates;
        } else if (index == 4) {
            states = AppState.otherExtensionStates;
        }
        if (states != null) {
            states.put(item.name, isChecked);
        }
    }
}
