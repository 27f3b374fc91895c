package com.ads.admob;

import android.app.Dialog;

/**
 * Dialog helper shared by the copy/move/progress dialogs of the media screens.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Closes the dialog.
     */
    public static void dismiss(Dialog dialog) {
        dialog.dismiss();
    }
}
