package com.lorvitec.aigallery.androidgallery.rotate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.admob.RotateCallback;
import com.app.common.RotateListener;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.fragment.EditToolFragment;

/**
 * Rotate tool: two buttons turn the preview a quarter turn left or right; the check mark applies
 * the turn to the image file in the background, keeps the result in RotateEditor and hands the
 * path back to the editor screen through {@link RotateCallback}.
 */
public class RotateFragment extends EditToolFragment {
    /** The editor screen; set on the class by the tool strip before the fragment is shown. */
    public static RotateListener listener;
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
    protected AIPackEditPhotoFragment editor() {
        return (AIPackEditPhotoFragment) listener;
    }

    @Override
    protected void showPreview(Bitmap bitmap) {
        previewSource = bitmap;
        preview.setImageBitmap(RotateEditor.rotate(bitmap, degrees));
    }

    private void turn(int by) {
        degrees = (degrees + by + 360) % 360;
        preview.setImageBitmap(RotateEditor.rotate(previewSource, degrees));
    }

    @Override
    protected void onToolClick(int id) {
        if (id == R.id.btnRotateLeft) {
            turn(-90);
        } else if (id == R.id.btnRotateRight) {
            turn(90);
        } else if (id == R.id.kivCheck) {
            int turn = degrees;
            applyInBackground(path -> {
                RotateEditor.editedBitmap = RotateEditor.rotate(BitmapFactory.decodeFile(path), turn);
                return path;
            }, new RotateCallback(this));
        }
    }
}
