package com.ads.admob;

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
        androidx.fragment.app.y.p(list, 4);//INVISIBLE
    }
}
