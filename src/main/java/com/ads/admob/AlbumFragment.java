/*
 * Fits the video albums into BucketTabFragment's hooks: keepViews stores the views, createAdapter
 * builds the adapter, and the other hooks report whether albums are already loaded, whether
 * AIVideoAlbumService is still loading, and which service class to start.
 */
package com.ads.admob;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvitec.aigallery.androidgallery.adapter.AIVideoBucketAdapter;
import com.lorvitec.aigallery.androidgallery.model.AIBucket;
import com.lorvitec.aigallery.androidgallery.service.AIVideoAlbumService;

import java.util.ArrayList;

/**
 * Videos tab of the main pager: the video albums (AlbumData.bucketList) as AIVideoBucketAdapter
 * rows. The views and the adapter are static so AIVideoAlbumService can fill them when a load
 * ends; a swipe starts that service again.
 */
public class AlbumFragment extends BucketTabFragment {
    /**
     * Static, so a newer instance of this fragment overwrites the views and adapter that the
     * service sees.
     */
    public static AIVideoBucketAdapter adapter;
    public static RecyclerView recyclerView;
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static ProgressBar progressBar;

    @Override
    protected void keepViews(RecyclerView recyclerView, ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout) {
        AlbumFragment.recyclerView = recyclerView;
        AlbumFragment.progressBar = progressBar;
        AlbumFragment.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new AIVideoBucketAdapter(getActivity());
        return adapter;
    }

    @Override
    protected boolean showLoadedAlbums() {
        if (AlbumData.bucketList.size() > 0) {
            // Hands the adapter a new ArrayList, so the service can refill bucketList without
            // changing the list the adapter already holds.
            adapter.updateData(new ArrayList<AIBucket>(AlbumData.bucketList), AlbumData.newMediaList);
            return true;
        }
        // Reached while bucketList is empty, for example before the service's first load has
        // ended.
        return false;
    }

    @Override
    protected boolean albumServiceLoading() {
        return AIVideoAlbumService.isLoading;
    }

    @Override
    protected Class<?> albumService() {
        return AIVideoAlbumService.class;
    }

    @Override
    protected SwipeRefreshLayout currentSwipeRefreshLayout() {
        // Gives the static field, which is the view kept by the most recent keepViews call.
        return swipeRefreshLayout;
    }

    @Override
    protected RecyclerView.Adapter<?> currentAdapter() {
        return adapter;
    }
}
