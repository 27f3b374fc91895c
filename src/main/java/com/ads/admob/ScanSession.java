package com.ads.admob;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * What a single-file delete from a preview screen works on (SortController.showDeleteConfirmDialog):
 * the context and activity, the group lists of each media type, and the thumbnail loader and its
 * options for the lists it rebuilds. It stands in for the list callbacks of the rebuilt lists; the
 * delete ends by opening the results screen again, whose lists report to their own fragments, so
 * there is nothing for these callbacks to update.
 */
public class ScanSession implements PhotoDuplicatesHost, VideoDuplicatesHost, AudioDuplicatesHost, DocumentDuplicatesHost, OtherDuplicatesHost {
    public Context context;
    public Activity activity;
    public List<ImageGroup> imageGroups;
    public List<VideoGroup> videoGroups;
    public List<DuplicateGroup> audioGroups;
    public List<DocumentGroup> documentGroups;
    public List<OtherGroup> otherGroups;
    public ThumbnailLoader thumbnailLoader = new ThumbnailLoader();
    public ThumbnailOptions thumbnailOptions = new ThumbnailOptions();

    public ScanSession(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void showPhotoDuplicateCount(int count) {
    }

    @Override
    public void updatePhotoCleanedCount(int cleaned) {
    }

    @Override
    public void recountPhotoDuplicates(String action, String value, int first, Object counts) {
    }

    @Override
    public void finish() {
    }

    @Override
    public void refreshMarkedCount() {
    }

    @Override
    public void showDupeCount(int count) {
    }

    @Override
    public void showCleanedCount(int cleaned) {
    }

    @Override
    public void updateCount(String action, String value, int first, Object counts) {
    }

    @Override
    public void recountAudioDuplicates(String str, String str2, int btnNumber, Object object) {
    }

    @Override
    public void updateAudioMarkedCount() {
    }

    @Override
    public void showAudioDuplicateCount(int count) {
    }

    @Override
    public void updateAudioCleanedCount(int cleaned) {
    }

    @Override
    public void updateMarkedCount() {
    }

    @Override
    public void showDuplicateCount(int count) {
    }

    @Override
    public void updateCleanedCount(int count) {
    }

    @Override
    public void recountDuplicates(String action, String value, int first, Object counts) {
    }

    @Override
    public void showDuplicatesFound(int count) {
    }

    @Override
    public void countDuplicates(String action, String value, int first, Object counts) {
    }
}
