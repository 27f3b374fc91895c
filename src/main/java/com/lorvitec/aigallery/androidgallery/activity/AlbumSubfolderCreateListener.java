package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ads.admob.DialogHelper;
import com.ads.admob.FileOperations;
import com.lorvitec.aigallery.R;

import java.io.File;

/**
 * Moves into a newly named folder under the base directory. Unlike the copy flow, the default
 * dialog background is kept.
 */
public class AlbumSubfolderCreateListener implements View.OnClickListener {
    public final AIAlbumItemActivity activity;
    public final Dialog dialog;

    // Constructor
    public AlbumSubfolderCreateListener(AIAlbumItemActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Close the initial dialog
        DialogHelper.dismiss(dialog);

        // Create a new dialog for entering the new album name
        final Dialog newAlbumDialog = new Dialog(activity.activity);
        newAlbumDialog.setContentView(R.layout.ai_dialog_create_new_folder);

        // Get references to UI elements in the new dialog
        final EditText albumNameEditText = newAlbumDialog.findViewById(R.id.txtNewAlbum);
        final View cancelBtn = newAlbumDialog.findViewById(R.id.ktvCopyCancel);
        final View confirmBtn = newAlbumDialog.findViewById(R.id.txtDialogConfirm);

        // Set click listeners for the cancel and confirm buttons
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close the dialog if "Cancel" is clicked
                DialogHelper.dismiss(newAlbumDialog);
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get the entered album name
                String albumName = albumNameEditText.getText().toString();
                // Only an empty name is refused; a name of spaces passes.
                if (!albumName.isEmpty()) {
                    // Create a new directory for the album
                    File newAlbum = new File(FileOperations.getBaseDirectory(), albumName);
                    // A folder that already exists is reused, and the mkdir result is not checked.
                    if (!newAlbum.exists()) newAlbum.mkdir();

                    // Set the target path for the new album
                    activity.targetPath = newAlbum.getAbsolutePath();

                    // Close the dialog and start the move task
                    DialogHelper.dismiss(newAlbumDialog);
                    activity.new MoveTask(null).execute(new Void[0]);
                } else {
                    // Display an error if the album name is empty
                    albumNameEditText.requestFocus();
                    albumNameEditText.setError("Album name can not be empty!");
                }
            }
        });

        // Show the new dialog
        newAlbumDialog.show();
    }
}
