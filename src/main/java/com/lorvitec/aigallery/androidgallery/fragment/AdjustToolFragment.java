package com.lorvitec.aigallery.androidgallery.fragment;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvitec.aigallery.R;

/**
 * What the slider tools (brightness, contrast, saturation) share: a titled screen whose slider
 * (0 to 200) previews the adjustment on the image as a colour matrix, and whose check mark applies
 * the slider's value to the image file.
 */
public abstract class AdjustToolFragment extends EditToolFragment implements SeekBar.OnSeekBarChangeListener {
    private final int titleRes;
    private ImageView preview;
    private SeekBar seekBar;

    protected AdjustToolFragment(int titleRes) {
        this.titleRes = titleRes;
    }

    /** The adjustment the slider position stands for. */
    protected abstract float value(int progress);

    /** The colour matrix that previews value on the image. */
    protected abstract ColorMatrix matrix(float value);

    /** Applies value to the image file in the background and hands the result back. */
    protected abstract void apply(float value);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ai_fragment_adjust, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(titleRes);
        preview = view.findViewById(R.id.ivPreview);
        loadingView = view.findViewById(R.id.kivLoading);
        seekBar = view.findViewById(R.id.seekAdjust);
        seekBar.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.kivCancel).setOnClickListener(this);
        view.findViewById(R.id.kivCheck).setOnClickListener(this);
        return view;
    }

    @Override
    protected void showPreview(Bitmap bitmap) {
        preview.setImageBitmap(bitmap);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preview.setColorFilter(new ColorMatrixColorFilter(matrix(value(this.seekBar.getProgress()))));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onToolClick(int id) {
        if (id == R.id.kivCheck) {
            apply(value(seekBar.getProgress()));
        }
    }
}
