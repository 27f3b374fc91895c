package com.ads.admob;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.androidgallery.activity.AllPhotosActivity;
import com.lorvitec.aigallery.androidgallery.activity.AllVideosActivity;
import com.lorvitec.aigallery.androidgallery.activity.LocationActivity;

/**
 * Runnables the screens post with runOnUiThread to redraw the media lists held in static fields
 * (moments tab, all photos, all videos, location albums) after the shared data changed.
 */
public final class UiRunnables {

    /**
     * Redraws every media list after items were deleted, moved or regrouped.
     */
    public static final Runnable refreshRunnable = () -> {
        redraw(MomentFragment.adapter);
        redraw(AllPhotosActivity.adapter);
        redraw(AllVideosActivity.timelineAdapter);
        redraw(LocationActivity.adapter);
    };

    /**
     * Redraws the lists that show "new" badges, after the viewer cleared the mark of the page
     * it shows.
     */
    public static final Runnable pageChanged = () -> {
        redraw(MomentFragment.adapter);
        redraw(AllPhotosActivity.adapter);
        redraw(AllVideosActivity.timelineAdapter);
    };

    /**
     * The same redraw when the viewer opens: the list marked the tapped item as seen just before
     * starting it.
     */
    public static final Runnable viewerOpened = pageChanged;

    private UiRunnables() {
    }

    private static void redraw(RecyclerView.Adapter<?> adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
