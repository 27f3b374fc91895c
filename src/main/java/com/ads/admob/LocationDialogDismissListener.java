/*
 * Click handler that closes the progress dialog of ActivitySelectedLocation; it reads the
 * activity's progressDialog field at click time, so that field must already be set.
 */
package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.ActivitySelectedLocation;

public class LocationDialogDismissListener implements View.OnClickListener {
    public final ActivitySelectedLocation activity;

    public LocationDialogDismissListener(ActivitySelectedLocation location) {
        this.activity = location;
    }

    @Override
    public void onClick(View v) {
        this.activity.progressDialog.dismiss();
    }
}
