package com.lorvitec.aigallery.androidgallery.contrast;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.common.MainSchedulers;
import com.app.common.ResultObserver;
import com.app.common.ContrastListener;
import com.app.common.SubscriptionHandle;
import com.app.common.ValueObservable;
import com.app.common.WorkSchedulers;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Contrast tool: the slider previews the contrast on the image; the check mark applies it to
 * the image file in the background, keeps the result in ContrastEditor and hands the path back
 * to the editor screen through {@link com.ads.admob.ContrastListener}.
 */
public class ContrastFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /** The editor screen; set by the tool strip before this fragment is shown. */
    public ContrastListener listener;
    public AVLoadingIndicatorView loadingView;
    public String inputUrl;
    private ImageView preview;
    private SeekBar seekBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ai_fragment_adjust, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.ucrop_contrast);
        preview = view.findViewById(R.id.ivPreview);
        loadingView = view.findViewById(R.id.kivLoading);
        seekBar = view.findViewById(R.id.seekAdjust);
        seekBar.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.kivCancel).setOnClickListener(this);
        view.findViewById(R.id.kivCheck).setOnClickListener(this);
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
                            preview.setImageBitmap(bitmap);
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

    /** Slider 0 to 200 gives contrast 0 (flat grey) to 2; the middle keeps the image. */
    private float contrast() {
        return seekBar.getProgress() / 100f;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preview.setColorFilter(new ColorMatrixColorFilter(ContrastEditor.matrix(contrast())));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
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
        } else if (id == R.id.kivCheck) {
            float contrast = contrast();
            new ValueObservable<>(inputUrl).map(path -> {
                ContrastEditor.editedBitmap = ContrastEditor.apply(BitmapFactory.decodeFile(path), contrast);
                return path;
            }).subscribeOn(WorkSchedulers.io).observeOn(MainSchedulers.mainThread())
                    .subscribe(new com.ads.admob.ContrastListener(this));
        }
    }
}
