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
import com.lorvitec.aigallery.androidgallery.adapter.AIVideoBucketAdapter;
import com.lorvitec.aigallery.androidgallery.model.AIBucket;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataServiceNewtag;
import com.lorvitec.aigallery.androidgallery.service.AIVideoAlbumService;

import java.util.ArrayList;

/**
 * Videos tab of the main pager: the video albums (AlbumData.bucketList) as AIVideoBucketAdapter
 * rows. The views and the adapter are static so AIVideoAlbumService can fill them when a load
 * ends; a swipe starts that service again.
 */
public class AlbumFragment extends Fragment {
    public static AIVideoBucketAdapter adapter;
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
        adapter = new AIVideoBucketAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Albums already loaded show at once; otherwise the bar stays until the service ends.
        if (AlbumData.bucketList.size() > 0) {
            adapter.updateData(new ArrayList<AIBucket>(AlbumData.bucketList), AlbumData.newMediaList);
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!AIVideoAlbumService.isLoading) {
                    getActivity().startService(new Intent(getActivity(), AIVideoAlbumService.class));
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
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
