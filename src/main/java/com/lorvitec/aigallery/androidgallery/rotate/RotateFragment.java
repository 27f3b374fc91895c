package com.lorvitec.aigallery.androidgallery.rotate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ads.admob.RotateCallback;
import com.app.common.MainSchedulers;
import com.app.common.ResultObserver;
import com.app.common.RotateListener;
import com.app.common.SubscriptionHandle;
import com.app.common.ValueObservable;
import com.app.common.WorkSchedulers;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Rotate tool: two buttons turn the preview a quarter turn left or right; the check mark applies
 * the turn to the image file in the background, keeps the result in RotateEditor and hands the
 * path back to the editor screen through {@link RotateCallback}.
 */
public class RotateFragment extends Fragment implements View.OnClickListener {
    /** The editor screen; set on the class by the tool strip before the fragment is shown. */
    public static RotateListener listener;
    public AVLoadingIndicatorView loadingView;
    public String inputUrl;
    private ImageView preview;
    private Bitmap previewSource;
    /** Clockwise turn in degrees, kept between 0 and 270. */
    private int degrees;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ai_fragment_rotate, container, false);
        preview = view.findViewById(R.id.ivPreview);
        loadingView = view.findViewById(R.id.kivLoading);
        view.findViewById(R.id.kivCancel).setOnClickListener(this);
        view.findViewById(R.id.kivCheck).setOnClickListener(this);
        view.findViewById(R.id.btnRotateLeft).setOnClickListener(this);
        view.findViewById(R.id.btnRotateRight).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            inputUrl = getArguments().getString("inputUrl");
            AIPackEditPhotoFragment editor = (AIPackEditPhotoFragment) listener;
            new ValueObservable<>(inputUrl).map(editor::loadScaledBitmap)
                    .subscribeOn(WorkSchedulers.io).observeOn(MainSchedulers.mainThread())
                    .subscribe(new ResultObserver<Bitmap>() {
                        @Override
                        public void onSubscribe(SubscriptionHandle subscriptionHandle) {
                            loadingView.show();
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            previewSource = bitmap;
                            preview.setImageBitmap(RotateEditor.rotate(bitmap, degrees));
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

    private void turn(int by) {
        degrees = (degrees + by + 360) % 360;
        preview.setImageBitmap(RotateEditor.rotate(previewSource, degrees));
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
        } else if (id == R.id.btnRotateLeft) {
            turn(-90);
        } else if (id == R.id.btnRotateRight) {
            turn(90);
        } else if (id == R.id.kivCheck) {
            int turn = degrees;
            new ValueObservable<>(inputUrl).map(path -> {
                RotateEditor.editedBitmap = RotateEditor.rotate(BitmapFactory.decodeFile(path), turn);
                return path;
            }).subscribeOn(WorkSchedulers.io).observeOn(MainSchedulers.mainThread())
                    .subscribe(new RotateCallback(this));
        }
    }
}
