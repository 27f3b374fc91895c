package com.ads.admob;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.ads.HR_AppOpenManager;

/**
 * Feedback box of the exit dialog: opens a mail app with a message to the activity's feedback
 * address.
 */
public class FeedbackClickListener implements View.OnClickListener {
    public final AITabActivity activity;

    public FeedbackClickListener(AITabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Raised before leaving for another app, as the drawer's rate and share entries do.
        HR_AppOpenManager.skipNextShow = true;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.feedbackEmail));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " feedback");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.toastwrong), Toast.LENGTH_SHORT).show();
        }
    }
}
