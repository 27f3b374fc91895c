/*
 * Reads and writes only shared static state: it sorts AppState.audioGroups in place, filters it by
 * the fragment's static checkedState, and rebuilds AppState.selectedAudios and its size total. The
 * result is stored in DuplicateAudioFragment.groups. onPostExecute reads that field back and puts
 * it on the fragment's static recyclerView. The owner fragment supplies the context, the views and
 * the thumbnail helpers, and it receives the count updates.
 */
package com.ads.admob;

import android.os.AsyncTask;
import android.view.View;

import com.lorvitec.aigallery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the duplicate-audios list off the UI thread: the scan's audio groups sorted by the stored
 * audio order and narrowed to the extensions of the filter (an empty filter keeps every group).
 * The marked list is rebuilt from the files' own flags, the first file of a group never counting.
 * onPostExecute then shows either the list or the empty state.
 */
public class AudioDuplicatesTask extends AsyncTask<String, String, String> {
    public final DuplicateAudioFragment owner;

    public AudioDuplicatesTask(DuplicateAudioFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public String doInBackground(String... params) {
        List<DuplicateGroup> all = AppState.audioGroups;
        String order = LockPrefs.getSortOrder(owner.appContext);
        // An order value matching none of the four constants leaves the groups as they are. Each
        // sort reorders the shared list itself, not a copy.
        if (order.equalsIgnoreCase(AppState.sortDateAsc)) {
            SortController.sortAudiosByDateAsc(all);
        } else if (order.equalsIgnoreCase(AppState.sortDateDesc)) {
            SortController.sortAudiosByDateDesc(all);
        } else if (order.equalsIgnoreCase(AppState.sortNameDesc)) {
            SortController.sortAudiosByNameDesc(all);
        } else if (order.equalsIgnoreCase(AppState.sortNameAsc)) {
            SortController.sortAudiosByNameAsc(all);
        }
        List<DuplicateGroup> shown = all;
        // Filter keys are compared to group labels ignoring case. Because the filter entries drive
        // the outer loop, groups come out in the map's iteration order, not the sorted order. A
        // label matching two keys, such as "mp3" and "MP3", is added twice.
        if (DuplicateAudioFragment.checkedState.size() > 0) {
            shown = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : DuplicateAudioFragment.checkedState.entrySet()) {
                for (DuplicateGroup group : all) {
                    if (group.label.equalsIgnoreCase(entry.getKey())) {
                        shown.add(group);
                    }
                }
            }
        }
        AppState.selectedAudios.clear();
        AppState.selectedAudiosSize = 0;
        for (DuplicateGroup group : shown) {
            for (int i = 0; i < group.items.size(); i++) {
                AudioItem audio = group.items.get(i);
                // The first file of each group is the copy that is kept, so its flag is forced
                // off. For a group of three with all flagged, only the second and third are
                // marked.
                if (i == 0) {
                    audio.selected = false;
                } else if (audio.selected) {
                    AppState.selectedAudios.add(audio);
                    AppState.addSelectedAudioSize(audio.size);
                }
            }
        }
        // Both onPostExecute and the adapter built there read the list through this static field.
        DuplicateAudioFragment.groups = shown;
        owner.updateAudioMarkedCount();
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // Any non-empty result shows the list and the delete bar. A filter that matches nothing
        // gives an empty list and shows the empty message.
        if (DuplicateAudioFragment.groups.size() != 0) {
            DuplicateAudioFragment.recyclerView.setVisibility(View.VISIBLE);
            owner.emptyLayout.setVisibility(View.GONE);
            owner.deleteFrame.setVisibility(View.VISIBLE);
            owner.adapter = new AudioDuplicateAdapter(owner.appContext, owner.activity, owner, new DuplicatePhotoFragment(),
                    new DuplicateVideosFragment(), DuplicateAudioFragment.groups, owner.thumbnailLoader, owner.thumbnailOptions);
            DuplicateAudioFragment.recyclerView.setAdapter(owner.adapter);
            owner.recountAudioDuplicates(null, null, 0, null);
        } else {
            DuplicateAudioFragment.recyclerView.setVisibility(View.GONE);
            owner.emptyLayout.setVisibility(View.VISIBLE);
            owner.deleteFrame.setVisibility(View.GONE);
            owner.emptyMessage.setText(R.string.No_audio_duplicates_found);
        }
    }
}
