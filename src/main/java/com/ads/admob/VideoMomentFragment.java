/*
 * Fills the base class's hooks for a tab of image albums. keepViews and createAdapter store the
 * views and adapter in static fields. showLoadedAlbums pushes AlbumData.buckets into the adapter
 * when any are loaded. The loading flag and service class tell the base class whether to wait for
 * AIPhotoAlbumService or start it.
 */
package com.ads.admob;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvitec.aigallery.androidgallery.adapter.AIImageBucketAdapter;
import com.lorvitec.aigallery.androidgallery.model.AIBucket;
import com.lorvitec.aigallery.androidgallery.service.AIPhotoAlbumService;

import java.util.ArrayList;

/**
 * Photos tab of the main pager: the image albums (AlbumData.buckets) as AIImageBucketAdapter
 * rows. The views and the adapter are static so AIPhotoAlbumService can fill them when a load
 * ends; a swipe starts that service again.
 */
public class VideoMomentFragment extends BucketTabFragment {
    /**
     * Static, so code outside the fragment instance can reach them; each new fragment overwrites
     * them with its own.
     */
    public static AIImageBucketAdapter albumAdapter;
    public static RecyclerView recyclerView;
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static ProgressBar progressBar;

    @Override
    protected void keepViews(RecyclerView recyclerView, ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout) {
        VideoMomentFragment.recyclerView = recyclerView;
        VideoMomentFragment.progressBar = progressBar;
        VideoMomentFragment.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Must run before showLoadedAlbums, which dereferences albumAdapter and would throw while
        // it is null.
        albumAdapter = new AIImageBucketAdapter(getActivity());
        return albumAdapter;
    }

    @Override
    protected boolean showLoadedAlbums() {
        // An empty list returns false, leaving the base class to handle loading; the adapter gets
        // a copy, not the shared list.
        if (AlbumData.buckets.size() > 0) {
            albumAdapter.updateData(new ArrayList<AIBucket>(AlbumData.buckets), AlbumData.newMediaList);
            return true;
        }
        return false;
    }

    @Override
    protected boolean albumServiceLoading() {
        return AIPhotoAlbumService.isLoading;
    }

    @Override
    protected Class<?> albumService() {
        return AIPhotoAlbumService.class;
    }

    @Override
    protected SwipeRefreshLayout currentSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected RecyclerView.Adapter<?> currentAdapter() {
        return albumAdapter;
    }
}
