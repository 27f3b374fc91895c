/*
 * Replaces a choice dialog with a new-album prompt on a transparent window and, on confirm, hands
 * the new folder to the video activity's move task. onClick dismisses the given dialog, builds the
 * edit dialog on activity.activity with cancel and confirm buttons, and shows it. A non-empty name
 * creates the folder under the album root if missing, stores its absolute path in destinationDir,
 * and starts MoveTask; an empty name leaves the prompt open with an error.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import com.lorvitec.aigallery.R;

import java.io.File;

public class VideoCreateFolderTransparentClickListener implements View.OnClickListener {
    public final AIVideoItemActivity activity;
    public final Dialog dialog;

    public VideoCreateFolderTransparentClickListener(AIVideoItemActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        com.ads.admob.DialogHelper.dismiss(dialog);
        final Dialog editDialog = new Dialog(activity.activity);
        // A transparent window background keeps the default dialog frame from showing around the
        // layout.
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editDialog.setContentView(R.layout.ai_dialog_create_new_folder);
        final EditText text = editDialog.findViewById(R.id.txtNewAlbum);
        editDialog.findViewById(R.id.ktvCopyCancel).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                com.ads.admob.DialogHelper.dismiss(editDialog);
            }
        });
        editDialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                String albumName = text.getText().toString();
                // Only an empty string is rejected; no trimming is done first.
                if (!albumName.isEmpty()) {
                    File file = new File(com.ads.admob.FileOperations.getAlbumRoot(), albumName);
                    if (!file.exists()) file.mkdir();
                    // Set before MoveTask is created and run, the same order the copy flow uses.
                    activity.destinationDir = file.getAbsolutePath();
                    com.ads.admob.DialogHelper.dismiss(editDialog);
                    activity.new MoveTask().execute();
                } else {
                    text.requestFocus();
                    text.setError("Album name can not be empty!");
                }

            }
        });
        editDialog.show();
    }
}
