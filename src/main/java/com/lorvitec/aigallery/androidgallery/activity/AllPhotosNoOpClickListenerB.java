/*
 * Click listener that does nothing on click; its constructor stores nothing from the given task.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.view.View;

/**
 * Both the constructor and onClick have empty bodies, so any click passes with no effect.
 */
public class AllPhotosNoOpClickListenerB implements View.OnClickListener {
    public AllPhotosNoOpClickListenerB(AllPhotosActivity.CopyTask task) {

    }

    public void onClick(View v) {
    }
}
