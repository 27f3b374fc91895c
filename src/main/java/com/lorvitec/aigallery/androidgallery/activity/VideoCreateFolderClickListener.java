/*
 * Replaces a choice dialog with a new-album prompt and, on confirm, hands the new folder to the
 * video activity's copy task. onClick dismisses the given dialog, builds an edit dialog on
 * activity.activity with cancel and confirm buttons, and shows it. A non-empty name creates the
 * folder under the album root if missing, stores its absolute path in destinationDir, and starts
 * CopyTask; an empty name keeps the prompt open with an error.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.lorvitec.aigallery.R;

import java.io.File;

public class VideoCreateFolderClickListener implements View.OnClickListener {
    public final AIVideoItemActivity activity;
    public final Dialog dialog;

    public VideoCreateFolderClickListener(AIVideoItemActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        com.ads.admob.DialogHelper.dismiss(dialog);
        final Dialog editDialog = new Dialog(activity.activity);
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
                // Only an empty string is rejected; the text is not trimmed, so spaces pass.
                if (!albumName.isEmpty()) {
                    File file = new File(com.ads.admob.FileOperations.getAlbumRoot(), albumName);
                    // An existing folder of that name is reused; a name "Clips" gives the album
                    // root plus "/Clips".
                    if (!file.exists()) file.mkdir();
                    // destinationDir is set before CopyTask is created.
                    activity.destinationDir = file.getAbsolutePath();
                    com.ads.admob.DialogHelper.dismiss(editDialog);
                    activity.new CopyTask().execute();
                } else {
                    text.requestFocus();
                    text.setError("Album name can not be empty!");
                }

            }
        });
        editDialog.show();
    }
}
