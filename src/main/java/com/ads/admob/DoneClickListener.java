package com.ads.admob;

import android.view.View;
import android.widget.TextView;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AIPrivateActivity;

/**
 * Done button of the vault's forgot-password panel: when the answer equals the stored security
 * answer ("SecurityAnslotus") the PIN is shown; the answer field is cleared either way.
 */
public class DoneClickListener implements View.OnClickListener {
    public final AIPrivateActivity activity;

    public DoneClickListener(AIPrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String pin = AppPrefs.getStringPref(this.activity, "PinLocklotus");
        if (this.activity.passwordEdit.getText().toString().equals(AppPrefs.getStringPref(this.activity, "SecurityAnslotus"))) {
            ((TextView) this.activity.findViewById(R.id.packtvPass)).setText("Your password is :- " + pin);
        }
        this.activity.passwordEdit.setText("");
    }
}
