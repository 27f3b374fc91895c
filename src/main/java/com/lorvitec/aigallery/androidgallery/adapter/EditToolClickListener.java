/*
 * Handles taps on one tool of the photo editor's tool list. It plays a bounce animation on the
 * tapped view, then uses its fixed index to choose a tool: 0 crop, 1 filter, 2 rotate, 3
 * saturation, 4 brightness, 5 contrast. The chosen tool fragment gets the current image path under
 * "inputUrl" and is shown through AIEditPhotoActivity. The adapter's item click listener must be
 * an AIPackEditPhotoFragment, which also becomes the tool's listener. Any index outside 0 to 5
 * only animates.
 */
package com.lorvitec.aigallery.androidgallery.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.ads.admob.CropFragment;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AIEditPhotoActivity;
import com.lorvitec.aigallery.androidgallery.brightness.BrightnessFragment;
import com.lorvitec.aigallery.androidgallery.contrast.ContrastFragment;
import com.lorvitec.aigallery.androidgallery.fillter.FilterFragment;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.rotate.RotateFragment;
import com.lorvitec.aigallery.androidgallery.saturation.SaturationFragment;

public class EditToolClickListener implements View.OnClickListener {
    private final AIEditAdapter adapter;
    /**
     * Fixed at construction. It picks the switch case, so each tool button needs its own instance.
     */
    private final int index;

    public EditToolClickListener(AIEditAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity supplies the context for loading the animation resource.
        v.startAnimation(AnimationUtils.loadAnimation(adapter.activity, R.anim.bounce));
        // Throws ClassCastException if the adapter's listener is any other type.
        AIPackEditPhotoFragment fragment = (AIPackEditPhotoFragment) adapter.itemClickListener;

        // Each tool index opens its editing fragment for the current image
        switch (index) {
            case 0: {
                // The host fragment must be attached to an AIEditPhotoActivity. A detached
                // fragment returns null here, and showFragment then fails.
                AIEditPhotoActivity activity = (AIEditPhotoActivity) fragment.getActivity();
                String inputUrl = fragment.inputUrl;
                CropFragment toolFragment = new CropFragment();
                // The crop listener is set on this new instance only.
                toolFragment.cropListener = fragment;
                Bundle bundle = new Bundle();
                // Every case passes the same image path under the same key, so the tools differ
                // only in fragment class and listener.
                bundle.putString("inputUrl", inputUrl);
                toolFragment.setArguments(bundle);
                activity.showFragment(toolFragment);
                break;
            }
            case 1: {
                AIEditPhotoActivity activity = (AIEditPhotoActivity) fragment.getActivity();
                String inputUrl = fragment.inputUrl;
                Fragment filterFragment = new FilterFragment();
                // Filter and rotate keep their listener in a static field, so all instances share
                // it and the last one opened sets it.
                FilterFragment.listener = fragment;
                Bundle bundle = new Bundle();
                bundle.putString("inputUrl", inputUrl);
                filterFragment.setArguments(bundle);
                activity.showFragment(filterFragment);
                break;
            }
            case 2: {
                AIEditPhotoActivity activity = (AIEditPhotoActivity) fragment.getActivity();
                String inputUrl = fragment.inputUrl;
                Fragment rotateFragment = new RotateFragment();
                RotateFragment.listener = fragment;
                Bundle bundle = new Bundle();
                bundle.putString("inputUrl", inputUrl);
                rotateFragment.setArguments(bundle);
                activity.showFragment(rotateFragment);
                break;
            }
            case 3: {
                AIEditPhotoActivity activity = (AIEditPhotoActivity) fragment.getActivity();
                String inputUrl = fragment.inputUrl;
                SaturationFragment saturationFragment = new SaturationFragment();
                // Saturation, brightness and contrast take the listener per instance, like crop.
                saturationFragment.listener = fragment;
                Bundle bundle = new Bundle();
                bundle.putString("inputUrl", inputUrl);
                saturationFragment.setArguments(bundle);
                activity.showFragment(saturationFragment);
                break;
            }
            case 4: {
                AIEditPhotoActivity activity = (AIEditPhotoActivity) fragment.getActivity();
                String inputUrl = fragment.inputUrl;
                BrightnessFragment brightnessFragment = new BrightnessFragment();
                brightnessFragment.listener = fragment;
                Bundle bundle = new Bundle();
                bundle.putString("inputUrl", inputUrl);
                brightnessFragment.setArguments(bundle);
                activity.showFragment(brightnessFragment);
                break;
            }
            case 5: {
                AIEditPhotoActivity activity = (AIEditPhotoActivity) fragment.getActivity();
                String inputUrl = fragment.inputUrl;
                ContrastFragment contrastFragment = new ContrastFragment();
                contrastFragment.listener = fragment;
                Bundle bundle = new Bundle();
                bundle.putString("inputUrl", inputUrl);
                contrastFragment.setArguments(bundle);
                activity.showFragment(contrastFragment);
                break;
            }
        }
    }
}
