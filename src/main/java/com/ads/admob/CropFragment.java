package com.ads.admob;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.common.CropEditor;
import com.app.common.CropListener;
import com.app.common.ResultObserver;
import com.app.common.SubscriptionHandle;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.fragment.EditToolFragment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crop tool: a frame over the image chooses the part to keep. The check mark cuts that part out
 * of the image file in the background (kept in CropEditor), writes it as a JPEG in the cache
 * folder and reports the file to {@link CropResultListener}, which hands it to the editor screen.
 */
public class CropFragment extends EditToolFragment {
    /** The editor screen; set by the tool strip before the fragment is shown. */
    public CropListener cropListener;
    /** The last crop as read back from its file by CropResultListener. */
    public static Bitmap croppedBitmap;
    private CropAreaView cropView;
    private Bitmap previewSource;

    /** Ends the crop, whether it worked or not: the tool closes and the editor screen shows again. */
    public static void finishCrop(CropFragment owner) {
        owner.loadingView.hide();
        owner.getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ai_fragment_crop, container, false);
        cropView = view.findViewById(R.id.cropView);
        loadingView = view.findViewById(R.id.kivLoading);
        view.findViewById(R.id.kivCancel).setOnClickListener(this);
        view.findViewById(R.id.kivCheck).setOnClickListener(this);
        return view;
    }

    @Override
    protected AIPackEditPhotoFragment editor() {
        return (AIPackEditPhotoFragment) cropListener;
    }

    @Override
    protected void showPreview(Bitmap bitmap) {
        previewSource = bitmap;
        cropView.setImageBitmap(bitmap);
    }

    @Override
    protected void onToolClick(int id) {
        if (id == R.id.kivCheck) {
            // The frame is in preview pixels; scale it to the file's own size.
            Rect frame = cropView.getCropRect();
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(inputUrl, bounds);
            float factor = bounds.outWidth / (float) previewSource.getWidth();
            Rect area = new Rect(Math.round(frame.left * factor), Math.round(frame.top * factor),
                    Math.min(Math.round(frame.right * factor), bounds.outWidth),
                    Math.min(Math.round(frame.bottom * factor), bounds.outHeight));
            File output = new File(getActivity().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            CropResultListener result = new CropResultListener(this);
            applyInBackground(path -> {
                Bitmap cropped = CropEditor.crop(BitmapFactory.decodeFile(path), area);
                try (FileOutputStream out = new FileOutputStream(output)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                CropEditor.editedBitmap = cropped;
                return Uri.fromFile(output);
            }, new ResultObserver<Uri>() {
                @Override
                public void onSubscribe(SubscriptionHandle subscriptionHandle) {
                    loadingView.show();
                }

                @Override
                public void onNext(Uri uri) {
                    result.onBitmapCropped(uri, area.left, area.top, area.width(), area.height());
                }

                @Override
                public void onError(Throwable error) {
                    result.onCropFailure(error);
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }
}
