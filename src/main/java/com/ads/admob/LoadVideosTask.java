/*
 * Runs in two phases that share static state. doInBackground writes the sorted and filtered groups
 * into DuplicateVideosFragment.allGroups and groups, and rebuilds AppState.selectedVideos with its
 * size. onPostExecute runs on the UI thread and reads DuplicateVideosFragment.groups to choose
 * between the list and the empty layout.
 */
package com.ads.admob;

import android.os.AsyncTask;
import android.view.View;

import com.lorvitec.aigallery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the duplicate-videos list off the UI thread: the scan's video groups sorted by the stored
 * order and narrowed to the extensions of the filter (an empty filter keeps every group). The
 * marked list is rebuilt from the files' own flags, the first file of a group never counting.
 * onPostExecute then shows either the list or the empty state.
 */
public class LoadVideosTask extends AsyncTask<String, String, String> {
    public final DuplicateVideosFragment owner;

    public LoadVideosTask(DuplicateVideosFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public String doInBackground(String... params) {
        // all is the AppState list itself. The sort calls return nothing that is kept, and an
        // order that matches none of the four keys (compared ignoring case) leaves the list as it
        // is.
        List<VideoGroup> all = AppState.videoGroups;
        String order = LockPrefs.getSortOrder(owner.context);
        if (order.equalsIgnoreCase(AppState.sortDateAsc)) {
            SortController.sortVideosByDateAsc(all);
        } else if (order.equalsIgnoreCase(AppState.sortDateDesc)) {
            SortController.sortVideosByDateDesc(all);
        } else if (order.equalsIgnoreCase(AppState.sortNameDesc)) {
            SortController.sortVideosByNameDesc(all);
        } else if (order.equalsIgnoreCase(AppState.sortNameAsc)) {
            SortController.sortVideosByNameAsc(all);
        }
        DuplicateVideosFragment.allGroups = all;
        List<VideoGroup> shown = all;
        // Each key of selectionState adds every group whose label equals it, ignoring case; the
        // Boolean values are never read. Groups come out in the map's iteration order, not the
        // sort order, and keys "MP4" and "mp4" would add the same group twice.
        if (DuplicateVideosFragment.selectionState.size() > 0) {
            shown = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : DuplicateVideosFragment.selectionState.entrySet()) {
                for (VideoGroup group : all) {
                    if (group.label.equalsIgnoreCase(entry.getKey())) {
                        shown.add(group);
                    }
                }
            }
        }
        // Clearing first keeps a repeated run from counting the same files twice.
        AppState.selectedVideos.clear();
        AppState.selectedVideosSize = 0L;
        for (VideoGroup group : shown) {
            for (int i = 0; i < group.items.size(); i++) {
                FileInfo video = group.items.get(i);
                // The first file of a group is forced unmarked, so a group of three files that are
                // all flagged adds two files and their two sizes.
                if (i == 0) {
                    video.selected = false;
                } else if (video.selected) {
                    AppState.selectedVideos.add(video);
                    AppState.addSelectedVideoSize(video.size);
                }
            }
        }
        DuplicateVideosFragment.groups = shown;
        owner.refreshMarkedCount();
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // An empty filter result shows the empty state, and so does a scan that found no groups.
        if (DuplicateVideosFragment.groups.size() != 0) {
            DuplicateVideosFragment.recyclerView.setVisibility(View.VISIBLE);
            owner.emptyLayout.setVisibility(View.GONE);
            owner.exceptionFrame.setVisibility(View.VISIBLE);
            owner.adapter = new VideoDuplicateAdapter(owner.context, owner.activity, owner, new DuplicatePhotoFragment(),
                    new DuplicateAudioFragment(), DuplicateVideosFragment.groups, owner.thumbnailLoader, owner.thumbnailOptions);
            DuplicateVideosFragment.recyclerView.setAdapter(owner.adapter);
            owner.updateCount(null, null, 0, null);
        } else {
            DuplicateVideosFragment.recyclerView.setVisibility(View.GONE);
            owner.emptyLayout.setVisibility(View.VISIBLE);
            owner.exceptionFrame.setVisibility(View.GONE);
            owner.emptyText.setText(R.string.No_video_duplicates_found);
        }
    }
}
