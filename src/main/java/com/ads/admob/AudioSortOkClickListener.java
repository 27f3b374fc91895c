package com.ads.admob;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * OK of the sort dialog of the audio list: sorts the files inside each group by the stored audio
 * order, shows the list through a new adapter, refreshes the other four lists and closes the
 * dialog.
 */
public class AudioSortOkClickListener extends GroupSortOkListener<DuplicateGroup> {

    public AudioSortOkClickListener(SortController controller, Context context, Activity activity, AudioDuplicatesHost audioHost,
                                    PhotoDuplicatesHost imageHost, VideoDuplicatesHost videoHost, DocumentDuplicatesHost documentHost,
                                    OtherDuplicatesHost otherHost, ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions,
                                    List<DuplicateGroup> items, AlertDialog dialog) {
        super(controller, context, activity, imageHost, videoHost, audioHost, documentHost, otherHost, thumbnailLoader, thumbnailOptions,
                items, dialog, "Audios");
    }

    @Override
    protected void sortByDateAsc() {
        SortController.sortAudiosByDateAsc(items);
    }

    @Override
    protected void sortByDateDesc() {
        SortController.sortAudiosByDateDesc(items);
    }

    @Override
    protected void sortByNameDesc() {
        SortController.sortAudiosByNameDesc(items);
    }

    @Override
    protected void sortByNameAsc() {
        SortController.sortAudiosByNameAsc(items);
    }

    @Override
    protected void refreshLists() {
        controller.refreshAllFromAudioAdapter(context, activity, audioHost, imageHost, videoHost, documentHost, otherHost,
                thumbnailLoader, thumbnailOptions,
                new AudioDuplicateAdapter(context, activity, audioHost, imageHost, videoHost, items, thumbnailLoader, thumbnailOptions));
    }
}
