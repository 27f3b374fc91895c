/*
 * Handles the confirm button of the security-question step on the lock-PIN screen. An empty answer
 * stops with a toast. Otherwise it stores a flag, the question chosen in the spinner and the typed
 * answer as string preferences. Then it either goes to the private area, if
 * LockPinState.fromNavigation is set, or starts the background move task that matches
 * LockPinState.callerScreen.
 */
package com.ads.admob;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AISetLockPinActivity;
import com.lorvitec.aigallery.androidgallery.activity.AIShowImageActivityAI;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;

public class SecurityQuestionClickListener implements View.OnClickListener {
    public final AISetLockPinActivity activity;


    public SecurityQuestionClickListener(AISetLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The answer is compared with the empty string after toString(), so an answer of only
        // spaces still passes and gets saved.
        if (this.activity.answerEditText.getText().toString().equals("")) {
            Toast.makeText(this.activity.context, this.activity.getString(R.string.toastwrite), Toast.LENGTH_SHORT).show();
            return;
        }
        // All three preferences are written before any navigation or move task starts, so they are
        // stored even if the move later fails.
        AppPrefs.putStringPref(this.activity.context, "OneTimelotus", "1");
        // The question text is looked up by the spinner's selected index, so the spinner's order
        // must match the list returned by getSecurityQuestions().
        AppPrefs.putStringPref(this.activity.context, "SecurityQuelotus", (String) AISetLockPinActivity.getSecurityQuestions().get(this.activity.securitySpinner.getSelectedIndex()));
        AppPrefs.putStringPref(this.activity.context, "SecurityAnslotus", this.activity.answerEditText.getText().toString());
        Log.d("checkkk", "checkadl all data ans :" + ((String) AISetLockPinActivity.getSecurityQuestions().get(this.activity.securitySpinner.getSelectedIndex())));
        // The flag is cleared before goToPrivate() runs, so a later confirm takes the
        // caller-screen path unless the flag is set again.
        if (LockPinState.fromNavigation) {
            LockPinState.fromNavigation = false;
            this.activity.goToPrivate();
            Log.d("checkkk", "if setLockpin activity");
        } else {
            Log.d("checkkk", "else  setLockpin activity");
            if (LockPinState.callerScreen.equals("ShowImage")) {
                // Any exception from reading the current media, such as an index outside
                // mediaList, is caught and printed, and nothing is moved.
                try {
                    this.activity.new MoveSingleMediaTask().execute(new AICustomMedia[]{AIShowImageActivityAI.mediaList.get(AIShowImageActivityAI.currentIndex)});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (LockPinState.callerScreen.equals("Moment")) {
                this.activity.new MoveImagesToPrivateTask().execute(new Void[0]);
            } else if (LockPinState.callerScreen.equals("PhotoAlbum")) {
                this.activity.new MoveAlbumItemsTask(null).execute(new Void[0]);
            } else if (LockPinState.callerScreen.equals("VideoAlbum")) {
                this.activity.new MoveVideoItemsTask(null).execute(new Void[0]);
            } else if (LockPinState.callerScreen.equals("AllPhotos")) {
                this.activity.new MovePhotosToPrivateTask().execute(new Void[0]);
            } else if (LockPinState.callerScreen.equals("AllVideos")) {
                // A caller screen matching none of these names saves the question and answer but
                // starts no task.
                this.activity.new MoveVideosToPrivateTask().execute(new Void[0]);
            }
        }
    }
}
