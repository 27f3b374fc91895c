package com.ads.admob;

import android.view.View;
import android.widget.Toast;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AIChangeQuestionActivity;

/**
 * Done button of the change-question screen: stores the chosen question and its answer under the
 * keys the PIN setup uses ("SecurityQuelotus", "SecurityAnslotus") and closes the screen. An empty
 * answer is refused with a toast.
 */
public class QuestionDoneClickListener implements View.OnClickListener {
    public final AIChangeQuestionActivity activity;

    public QuestionDoneClickListener(AIChangeQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String answer = this.activity.answerField.getText().toString();
        if (answer.equals("")) {
            Toast.makeText(this.activity.context, this.activity.getString(R.string.toastwrite), Toast.LENGTH_SHORT).show();
            return;
        }
        AppPrefs.putStringPref(this.activity.context, "SecurityQuelotus", AIChangeQuestionActivity.getSecurityQuestions().get(this.activity.questionSpinner.getSelectedIndex()));
        AppPrefs.putStringPref(this.activity.context, "SecurityAnslotus", answer);
        this.activity.finish();
    }
}
