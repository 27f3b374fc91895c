/*
 * Click handler on the PIN lock screen that shows the stored PIN when the typed security answer
 * equals the saved one; the input field is cleared in both cases.
 */
package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AIPinLockScreenActivity;

public class PinVisibilityClickListener implements View.OnClickListener {
   public final AIPinLockScreenActivity activity;

   public PinVisibilityClickListener(AIPinLockScreenActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      String pin = AppPrefs.getStringPref(this.activity.context, "PinLocklotus");
      // reveal the PIN when the security answer matches
      if (this.activity.passwordField.getText().toString().equals(AppPrefs.getStringPref(this.activity.context, "SecurityAnslotus"))) {
         this.activity.passwordText.setText("Your password is :- " + pin);
         this.activity.passwordField.setText("");
      } else {
         // A wrong answer only clears the field and leaves any text already shown unchanged.
         this.activity.passwordField.setText("");
      }
   }
}
