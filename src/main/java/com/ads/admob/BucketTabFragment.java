package com.ads.admob;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataServiceNewtag;

/**
 * Shared body of the album tabs of the main pager (photo albums, video albums): a list of album
 * rows whose views and adapter the subclass keeps in its own static fields, so its album service
 * can fill them when a load ends; a swipe starts that service (and the "new" badge service) again.
 */
public abstract class BucketTabFragment extends Fragment {

    /** Stores the tab's views in the subclass's static fields. */
    protected abstract void keepViews(RecyclerView recyclerView, ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout);

    /** Makes the tab's adapter, stores it in the subclass's static field and returns it. */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /** Shows the albums already loaded, if there are any; returns whether there were. */
    protected abstract boolean showLoadedAlbums();

    protected abstract boolean albumServiceLoading();

    protected abstract Class<?> albumService();

    /** The subclass's static swipe layout and adapter as they are now. */
    protected abstract SwipeRefreshLayout currentSwipeRefreshLayout();

    protected abstract RecyclerView.Adapter<?> currentAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ai_frag_album, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.packrvAlbum);
        ProgressBar progressBar = root.findViewById(R.id.ai_progress);
        SwipeRefreshLayout swipeRefreshLayout = root.findViewById(R.id.packswipeAlbum);
        keepViews(recyclerView, progressBar, swipeRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(createAdapter());
        // Albums already loaded show at once; otherwise the bar stays until the service ends.
        if (showLoadedAlbums()) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!albumServiceLoading()) {
                    getActivity().startService(new Intent(getActivity(), albumService()));
                } else {
                    currentSwipeRefreshLayout().setRefreshing(false);
                }
                if (!AILoadDataServiceNewtag.isRunning) {
                    getActivity().startService(new Intent(getActivity(), AILoadDataServiceNewtag.class));
                }
            }
        });

        // The camera button hides while the list moves and comes back when it stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AITabActivity.cameraFab.show();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy != 0 && AITabActivity.cameraFab.isShown()) {
                    AITabActivity.cameraFab.hide();
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Badges cleared on another screen show on return.
        RecyclerView.Adapter<?> adapter = currentAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
