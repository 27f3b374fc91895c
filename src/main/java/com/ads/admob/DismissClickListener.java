/*
 * Dialog button listener that dismisses the dialog it is attached to; the constructor argument is
 * ignored.
 */
package com.ads.admob;

import android.content.DialogInterface;


public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(Object activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
