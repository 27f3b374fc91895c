package com.ads.admob;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates adapter item layouts with the inflater of the context that owns a given view.
 */
public final class ItemInflater {

    private ItemInflater() {
    }

    /**
     * Inflates layoutId with the inflater of contextView's context; root and attachToRoot work as
     * in {@link LayoutInflater#inflate(int, ViewGroup, boolean)}.
     */
    public static View inflate(View contextView, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(contextView.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
