package com.ads.admob;

import android.view.View;

import java.util.ArrayList;

/**
 * Runnable that applies the state 4 (INVISIBLE) to a {@link ArrayList}.
 */
public class ListStateRunnable implements Runnable {

    /**
     * Final, so every run acts on the same list given to the constructor.
     */
    public final ArrayList list;

    public ListStateRunnable(ArrayList list){
        this.list = list;
    }
    @Override
    public void run() {
        // FragmentTransition.setViewVisibility (package-private in fragment 1.2.5), done here per view
        for (Object view : list) {
            ((View) view).setVisibility(View.INVISIBLE);
        }
    }
}
