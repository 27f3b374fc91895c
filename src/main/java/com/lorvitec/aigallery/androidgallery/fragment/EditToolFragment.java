package com.lorvitec.aigallery.androidgallery.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.common.MainSchedulers;
import com.app.common.MapFunction;
import com.app.common.ResultObserver;
import com.app.common.SubscriptionHandle;
import com.app.common.ValueObservable;
import com.app.common.WorkSchedulers;
import com.lorvitec.aigallery.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * What the photo editor's tool fragments (crop, rotate, brightness, contrast, saturation) share:
 * the "inputUrl" argument loaded scaled into the preview with the loading view shown meanwhile,
 * the cancel mark that closes the tool, taps ignored while loading, and the edit applied to the
 * image file in the background with the result handed to an observer on the main thread.
 */
public abstract class EditToolFragment extends Fragment implements View.OnClickListener {
    public AVLoadingIndicatorView loadingView;
    public String inputUrl;

    /** The editor screen this tool was opened from. */
    protected abstract AIPackEditPhotoFragment editor();

    /** Shows the scaled image once it is loaded. */
    protected abstract void showPreview(Bitmap bitmap);

    /** A tap on one of the tool's own buttons (anything but the cancel mark). */
    protected abstract void onToolClick(int id);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            inputUrl = getArguments().getString("inputUrl");
            AIPackEditPhotoFragment editor = editor();
            new ValueObservable<>(inputUrl).map(editor::loadScaledBitmap)
                    .subscribeOn(WorkSchedulers.io).observeOn(MainSchedulers.mainThread())
                    .subscribe(new ResultObserver<Bitmap>() {
                        @Override
                        public void onSubscribe(SubscriptionHandle subscriptionHandle) {
                            loadingView.show();
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            showPreview(bitmap);
                        }

                        @Override
                        public void onError(Throwable error) {
                            loadingView.hide();
                        }

                        @Override
                        public void onComplete() {
                            loadingView.hide();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Ignored while the image is loading or the edit is being applied.
        if (loadingView.isShown()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.kivCancel) {
            getActivity().onBackPressed();
        } else {
            onToolClick(id);
        }
    }

    /**
     * Tells the user that the edit failed and closes the tool, unless the tool has left its
     * screen already. The editor's tools, the filter included, end a failed check this way.
     */
    public static void closeAfterFailure(Fragment tool) {
        Activity activity = tool.getActivity();
        if (activity != null) {
            Toast.makeText(activity, R.string.toastwrong, Toast.LENGTH_SHORT).show();
            activity.onBackPressed();
        }
    }

    /** Runs work on inputUrl in the background and hands its result to observer on the main thread. */
    protected <T> void applyInBackground(MapFunction<String, T> work, ResultObserver<? super T> observer) {
        new ValueObservable<>(inputUrl).map(work)
                .subscribeOn(WorkSchedulers.io).observeOn(MainSchedulers.mainThread())
                .subscribe(observer);
    }
}
