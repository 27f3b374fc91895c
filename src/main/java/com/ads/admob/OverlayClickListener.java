package com.ads.admob;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanDisplayDuplicateMediaActivity;

/**
 * Tapping the first-run help overlay of the results screen hides every overlay and records that
 * it was seen, so it does not come back.
 */
public class OverlayClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public OverlayClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).edit()
                .putBoolean("is_overlay_screen_shown_lotus", true).apply();
        if (fragment.getActivity() instanceof AIScanDisplayDuplicateMediaActivity) {
            ((AIScanDisplayDuplicateMediaActivity) fragment.getActivity()).hideOverlays();
        }
    }
}
