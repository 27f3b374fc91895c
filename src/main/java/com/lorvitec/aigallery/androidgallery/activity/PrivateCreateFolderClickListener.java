/*
 * Replaces a choice dialog with a new-album prompt and, on confirm, hands the new folder to the
 * private image activity's copy task. onClick dismisses the given dialog, builds an edit dialog on
 * activity.context with cancel and confirm buttons, and shows it. A non-empty name creates the
 * folder under the album root if missing, stores its absolute path in destFolder, and starts
 * CopyImageTask; an empty name keeps the prompt open with an error.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ads.admob.DialogHelper;
import com.ads.admob.FileOperations;
import com.lorvitec.aigallery.R;

import java.io.File;

public class PrivateCreateFolderClickListener implements View.OnClickListener {
    public final AIShowPrivateImageActivity activity;
    public final Dialog dialog;

    public PrivateCreateFolderClickListener(AIShowPrivateImageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        DialogHelper.dismiss(dialog);
        final Dialog editDialog = new Dialog(activity.context);
        editDialog.setContentView(R.layout.ai_dialog_create_new_folder);
        final EditText text = editDialog.findViewById(R.id.txtNewAlbum);
        editDialog.findViewById(R.id.ktvCopyCancel).setOnClickListener(view -> DialogHelper.dismiss(editDialog));
        editDialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(view -> {
            String albumName = text.getText().toString();
            // Only an empty string is rejected; a name of spaces is not trimmed and passes.
            if (!albumName.isEmpty()) {
                File file = new File(FileOperations.getAlbumRoot(), albumName);
                if (!file.exists()) file.mkdir();
                // destFolder is set before CopyImageTask is created, so the task starts with this
                // folder chosen.
                activity.destFolder = file.getAbsolutePath();
                DialogHelper.dismiss(editDialog);
                activity.new CopyImageTask().execute();
            } else {
                text.requestFocus();
                text.setError("Album name can not be empty!");
            }
        });
        editDialog.show();
    }
}
