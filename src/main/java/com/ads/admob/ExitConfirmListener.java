/*
 * Leaves the results screen through the controller's activity, which it uses as the context, the
 * animation source and the screen to finish.
 */
package com.ads.admob;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;

/**
 * "Yes" of the leave-results dialog: closes the dialog, returns to the main tabs and finishes the
 * results screen.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final SortController controller;

    public ExitConfirmListener(SortController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(controller.activity, AITabActivity.class);
        // With CLEAR_TOP, any activities above an existing main tabs screen in the task are
        // removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TransitionHelper.startWithAnimation(controller.activity, R.anim.slide_in_left, R.anim.slide_out_right, controller.activity, intent);
        // Finished after the start, so Back cannot return to the results.
        controller.activity.finish();
    }
}
