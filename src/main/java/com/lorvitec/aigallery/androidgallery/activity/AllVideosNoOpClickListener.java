/*
 * Click listener that takes no action: onClick has an empty body and the constructor keeps no
 * state.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.view.View;

/**
 * Accepts a video copy task only to match a constructor shape; clicks are ignored.
 */
public class AllVideosNoOpClickListener implements View.OnClickListener {
    public AllVideosNoOpClickListener(AllVideosActivity.CopyTask task) {

    }

    public void onClick(View v) {
    }
}
