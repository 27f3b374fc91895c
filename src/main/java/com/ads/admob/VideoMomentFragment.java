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
import com.lorvitec.aigallery.androidgallery.adapter.AIImageBucketAdapter;
import com.lorvitec.aigallery.androidgallery.model.AIBucket;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataServiceNewtag;
import com.lorvitec.aigallery.androidgallery.service.AIPhotoAlbumService;

import java.util.ArrayList;

/**
 * Photos tab of the main pager: the image albums (AlbumData.buckets) as AIImageBucketAdapter
 * rows. The views and the adapter are static so AIPhotoAlbumService can fill them when a load
 * ends; a swipe starts that service again.
 */
public class VideoMomentFragment extends Fragment {
    public static AIImageBucketAdapter albumAdapter;
    public static RecyclerView recyclerView;
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ai_frag_album, container, false);
        recyclerView = root.findViewById(R.id.packrvAlbum);
        progressBar = root.findViewById(R.id.ai_progress);
        swipeRefreshLayout = root.findViewById(R.id.packswipeAlbum);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        albumAdapter = new AIImageBucketAdapter(getActivity());
        recyclerView.setAdapter(albumAdapter);
        // Albums already loaded show at once; otherwise the bar stays until the service ends.
        if (AlbumData.buckets.size() > 0) {
            albumAdapter.updateData(new ArrayList<AIBucket>(AlbumData.buckets), AlbumData.newMediaList);
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!AIPhotoAlbumService.isLoading) {
                    getActivity().startService(new Intent(getActivity(), AIPhotoAlbumService.class));
                } else {
                    swipeRefreshLayout.setRefreshing(false);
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
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }
}
