package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import com.ads.admob.DialogHelper;
import com.ads.admob.FileOperations;
import com.lorvitec.aigallery.R;

import java.io.File;

/**
 * Copies into a newly named folder under the base directory.
 */
public class CreateFolderClickListener implements View.OnClickListener {
    public final AIAlbumItemActivity activity;
    public final Dialog dialog;

    public CreateFolderClickListener(AIAlbumItemActivity activity, Dialog dialog) {
        // Store references to the activity and dialog
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Close the initial dialog
        DialogHelper.dismiss(dialog);

        // Create a new dialog for entering the new album name
        final Dialog folderDialog = new Dialog(activity.activity);
        // Color 0 is fully transparent, so only the layout's own background shows.
        folderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        folderDialog.setContentView(R.layout.ai_dialog_create_new_folder);

        // Get references to UI elements in the new dialog
        final EditText text = folderDialog.findViewById(R.id.txtNewAlbum);
        folderDialog.findViewById(R.id.ktvCopyCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close the dialog if "Cancel" is clicked
                DialogHelper.dismiss(folderDialog);
            }
        });
        folderDialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get the entered album name
                String albumName = text.getText().toString();
                // Only an empty name is refused; a name of spaces passes.
                if (!albumName.isEmpty()) {
                    // Create a new directory for the album
                    File newAlbum = new File(FileOperations.getBaseDirectory(), albumName);
                    // A folder that already exists is reused, and the mkdir result is not checked.
                    if (!newAlbum.exists()) newAlbum.mkdir();

                    // Set the target path for the new album
                    activity.targetPath = newAlbum.getAbsolutePath();

                    // Close the dialog and start the copy task
                    DialogHelper.dismiss(folderDialog);
                    activity.new CopyTask(null).execute(new Void[0]);
                } else {
                    // Display an error if the album name is empty
                    text.requestFocus();
                    text.setError("Album name can not be empty!");
                }
            }
        });

        // Show the new dialog
        folderDialog.show();
    }
}
