package com.app.common;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal or vertical list so that the item nearest the centre settles in the centre
 * after a fling or drag.
 */
public class ListSnapHelper extends LinearSnapHelper {

    /** Starts snapping the given list. */
    public void attach(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
