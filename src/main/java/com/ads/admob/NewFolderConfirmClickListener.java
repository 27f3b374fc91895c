package com.ads.admob;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.activity.CreateAlbumPhotosActivity;

import java.io.File;

/**
 * "Create" of the new-album dialog: makes the folder under the app's album root and opens the
 * photo grid to pick what goes into it.
 */
public class NewFolderConfirmClickListener implements View.OnClickListener {
    public final AITabActivity activity;
    public final EditText nameText;
    public final Dialog dialog;

    public NewFolderConfirmClickListener(AITabActivity activity, EditText nameText, Dialog dialog) {
        this.activity = activity;
        this.nameText = nameText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String albumName = nameText.getText().toString();
        // An empty name keeps the dialog open and marks the field, as the other new-album
        // dialogs do.
        if (albumName.isEmpty()) {
            nameText.requestFocus();
            nameText.setError("Album name can not be empty!");
            return;
        }
        File folder = new File(FileOperations.getBaseDirectory(), albumName);
        // An existing folder with that name is reused.
        if (!folder.exists()) folder.mkdir();
        dialog.dismiss();
        Intent intent = new Intent(activity, CreateAlbumPhotosActivity.class);
        intent.putExtra("folderPath", folder.getAbsolutePath());
        activity.startActivity(intent);
    }
}
