package com.ads.admob;

import android.content.Intent;
import android.view.View;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanDisplayDuplicateMediaActivity;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanFilterActivity;

import java.util.HashMap;

/**
 * "Apply" of the filter screen. The ticked extensions become the filter of the list the screen was
 * opened for (the "fileType" extra); an empty filter shows every group. The results screen is then
 * opened again on that tab, so its list is rebuilt with the filter.
 */
public class ApplyClickListener implements View.OnClickListener {
    public final AIScanFilterActivity activity;

    public ApplyClickListener(AIScanFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String fileType = activity.getIntent().getStringExtra("fileType");
        HashMap<String, Boolean> filter;
        String tab;
        if (fileType.equalsIgnoreCase("image")) {
            filter = DuplicatePhotoFragment.checkedStates;
            tab = "images";
            LockPrefs.setEnterAfterFilter(activity, true);
        } else if (fileType.equalsIgnoreCase("video")) {
            filter = DuplicateVideosFragment.selectionState;
            tab = "videos";
        } else if (fileType.equalsIgnoreCase("audio")) {
            filter = DuplicateAudioFragment.checkedState;
            tab = "audios";
        } else if (fileType.equalsIgnoreCase("document")) {
            filter = DocumentStore.selectionMap;
            tab = "documents";
            LockPrefs.setEnterDocumentPageAfterFilter(activity, true);
        } else {
            filter = OtherStore.expandedStates;
            tab = "others";
        }
        filter.clear();
        for (int i = 0; i < activity.items.size(); i++) {
            ExtensionItem item = activity.items.get(i);
            if (item.checked) {
                filter.put(item.name, true);
            }
        }
        Intent intent = new Intent(activity, AIScanDisplayDuplicateMediaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tS", tab);
        TransitionHelper.startWithAnimation(activity, R.anim.slide_in_left, R.anim.slide_out_right, activity, intent);
        activity.finish();
    }
}
