package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.ads.admob.AlbumData;
import com.lorvitec.aigallery.R;

import org.robolectric.shadows.ShadowDialog;

/** The album picker's steps the selection screens' tests share. */
final class AlbumPicker {
    private AlbumPicker() {
    }

    /** In the open album picker, taps "create new", types name and confirms. */
    static void createAlbum(String name) {
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCreateNew).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.txtNewAlbum)).setText(name);
        dialog.findViewById(R.id.txtDialogConfirm).performClick();
    }

    /** Position of the album named name in AlbumData.buckets, the list the picker shows. */
    static int indexOfAlbum(String name) {
        for (int i = 0; i < AlbumData.buckets.size(); i++) {
            if (AlbumData.buckets.get(i).getBucketName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no album " + name);
    }
}
