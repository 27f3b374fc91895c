/*
 * Screen for choosing and confirming an image filter: it inflates a preview view, a horizontal
 * filter strip and cancel/confirm buttons, then fills the strip with eleven filters. Choosing a
 * filter calls applyFilter, which renders on a worker thread and shows the result in filterView
 * through FilterObserver while the loading indicator is visible. Confirming re-renders the current
 * filter with FilterApplyFunction, which stores the result in lastBitmap, and then passes the path
 * to FilterCallback. filterView.filterIndex is the shared state: applyFilter sets it and both
 * render functions read it.
 */
package com.lorvitec.aigallery.androidgallery.fillter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;
import com.ads.admob.FilterCallback;
import com.ads.admob.FilterItem;
import com.app.common.ListSnapHelper;
import com.app.common.MainSchedulers;
import com.app.common.ResultObserver;
import com.app.common.SubscriptionHandle;
import com.app.common.ValueObservable;
import com.app.common.WorkSchedulers;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Objects;

public class FilterFragment extends Fragment implements FilterAdapter.FilterListener, View.OnClickListener {
    public AIFilterView filterView;
    public AVLoadingIndicatorView loadingIndicator;
    public RecyclerView filterList;
    public ImageView cancelButton, checkButton;
    public RelativeLayout rootLayout;
    public String inputUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ai_fragment_filter, container, false);
        filterView = view.findViewById(R.id.kfilterView);
        loadingIndicator = view.findViewById(R.id.kivLoading);
        filterList = view.findViewById(R.id.list);
        cancelButton = view.findViewById(R.id.kivCancel);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        checkButton = view.findViewById(R.id.kivCheck);
        LinearLayout rlHeader = view.findViewById(R.id.controller);
        rootLayout = view.findViewById(R.id.rootFilter);
        cancelButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        // Giving the root a listener makes it take taps. Its id matches no branch in onClick, so
        // those taps do nothing more.
        rootLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        FilterAdapter adapter = new FilterAdapter(activity);
        adapter.listener = this;
        filterList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(adapter);

        ListSnapHelper snapHelper = new ListSnapHelper();
        snapHelper.attach(filterList);

        // Each FilterItem pairs a renderer filter index (5 through 15) with a thumbnail drawable.
        // Position 0 holds index 5, which matches the adapter's default selectedPosition and the
        // initial applyFilter(5).
        adapter.addItem(new FilterItem(5, R.drawable.filter1));
        adapter.addItem(new FilterItem(6, R.drawable.filter2));
        adapter.addItem(new FilterItem(7, R.drawable.filter3));
        adapter.addItem(new FilterItem(8, R.drawable.filter4));
        adapter.addItem(new FilterItem(9, R.drawable.filter5));
        adapter.addItem(new FilterItem(10, R.drawable.filter6));
        adapter.addItem(new FilterItem(11, R.drawable.filter7));
        adapter.addItem(new FilterItem(12, R.drawable.filter8));
        adapter.addItem(new FilterItem(13, R.drawable.filter9));
        adapter.addItem(new FilterItem(14, R.drawable.filter10));
        adapter.addItem(new FilterItem(15, R.drawable.filter11));

        // inputUrl is read and the first filter rendered only when arguments exist. That first
        // render happens because filterView.filterIndex starts at 0, which differs from 5.
        if (getArguments() != null) {
            inputUrl = getArguments().getString("inputUrl");
            applyFilter(5);
        }
    }

    public static FilterListener listener;

    /**
     * Decoding and rendering run on the IO scheduler. Results and the completion callbacks are
     * delivered through the observeOn(MainSchedulers.mainThread()) stage.
     */
    public final void applyFilter(int filter) {
        AIFilterView filterView = this.filterView;
        String url = inputUrl;
        // Used only to drive the loading indicator; the null checks cover an indicator that was
        // not found in the layout.
        ResultObserver callback = new ResultObserver() {

            @Override
            public void onNext(Object bitmap) {

            }

            @Override
            public void onSubscribe(SubscriptionHandle disposable) {
                if (loadingIndicator != null) {
                    loadingIndicator.show();
                }
            }

            @Override
            public void onComplete() {
                if (loadingIndicator != null) {
                    loadingIndicator.hide();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (loadingIndicator != null) {
                    loadingIndicator.hide();
                }
            }
        };
        // Re-render only when the selected filter changes.
        if (filterView.filterIndex != filter) {
            // Set before subscribing because FilterRenderFunction reads filterView.filterIndex on
            // the worker thread to choose the filter.
            filterView.filterIndex = filter;
            // With no inputUrl, this throws NullPointerException before anything is subscribed, so
            // the indicator is never shown.
            Objects.requireNonNull(url, "The item is null");
            // The path is decoded and rendered to a bitmap. FilterObserver then puts that bitmap
            // on filterView and relays subscribe, complete and error to the callback.
            new ValueObservable<>(url).map(new FilterRenderFunction(filterView))
                    .subscribeOn(WorkSchedulers.io).observeOn(MainSchedulers.mainThread())
                    .subscribe(new FilterObserver(filterView, callback));
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while a render keeps the indicator visible.
        if (loadingIndicator.isShown()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.kivCancel) {
            getActivity().onBackPressed();
        } else if (id == R.id.kivCheck) {
            // Re-renders with the view's current filterIndex rather than reusing the preview
            // bitmap.
            new ValueObservable<>(inputUrl).map(new FilterApplyFunction(FilterFragment.this))
                    .subscribeOn(WorkSchedulers.io).observeOn(MainSchedulers.mainThread())
                    .subscribe(new FilterCallback(FilterFragment.this));
        }
    }

    /**
     * Static, so it holds only the most recent confirmed render and is not tied to any one
     * fragment instance.
     */
    public static Bitmap lastBitmap;
}
