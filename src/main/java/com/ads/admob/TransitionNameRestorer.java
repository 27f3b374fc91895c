/*
 * For each view in the list, looks up its current transition name in the map and sets the mapped
 * value as its new name; a name absent from the map yields null, which clears it.
 */
package com.ads.admob;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransitionImpl;

import java.util.ArrayList;
import java.util.Map;

public class TransitionNameRestorer implements Runnable {
    public final ArrayList views;
    public final Map names;

    public TransitionNameRestorer(FragmentTransitionImpl transition, ArrayList views, Map names) {
        this.views = views;
        this.names = names;
    }

    @Override
    public void run() {
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view = (View) views.get(i);
            String originalName = ViewCompat.getTransitionName(view);
            String restoredName = (String) names.get(originalName);
            ViewCompat.setTransitionName(view, restoredName);
        }
    }
}
