/*
 * Handles the result of a uCrop bitmap crop for a CropFragment. On success it sends the cropped
 * file path to the fragment's crop listener, treated as an AIPackEditPhotoFragment. It then caches
 * the image in the static CropFragment.croppedBitmap, first through MediaStore and, if that throws
 * IOException, by decoding a file descriptor. Success and failure both end with
 * CropFragment.finishCrop.
 */
package com.ads.admob;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.app.common.CropListener;
import com.lorvitec.aigallery.androidgallery.app.AIApplication;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.IOException;
import java.util.Objects;

public class CropResultListener implements BitmapCropCallback {
    public final CropFragment owner;

    public CropResultListener(CropFragment owner) {
        this.owner = owner;
    }

    @Override // com.yalantis.ucrop.callback.BitmapCropCallback
    public void onBitmapCropped(Uri uri, int i, int i2, int i3, int i4) {
        Log.d("GalleryEditor", TextBuilder.of("onBitmapCropped--").append(uri.getPath()).toString());
        CropListener cropListener = this.owner.cropListener;
        // With no listener, nothing is loaded or cached and the fragment is just finished.
        if (cropListener != null) {
            String path = uri.getPath();
            // Precondition: the listener must be an AIPackEditPhotoFragment, or this cast throws
            // ClassCastException.
            AIPackEditPhotoFragment aIPackEditPhotoFragment = (AIPackEditPhotoFragment) cropListener;
            aIPackEditPhotoFragment.editType = "crop";
            aIPackEditPhotoFragment.loadImage(path);
            Log.d("GalleryEditor", "onCropPhotoCompleted str--" + path);
            try {
                CropFragment.croppedBitmap = MediaStore.Images.Media.getBitmap(AIApplication.getInstance().getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    Fragment fragment = this.owner;
                    Objects.requireNonNull(fragment);
                    // Stays null if opening or decoding fails, so croppedBitmap is then set to
                    // null instead of keeping an older image.
                    Bitmap bitmap = null;
                    try {
                        ParcelFileDescriptor openFileDescriptor = fragment.getActivity().getContentResolver().openFileDescriptor(uri, "r");
                        bitmap = BitmapFactory.decodeFileDescriptor(openFileDescriptor.getFileDescriptor());
                        openFileDescriptor.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    CropFragment.croppedBitmap = bitmap;
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        CropFragment.finishCrop(this.owner);
    }

    @Override // com.yalantis.ucrop.callback.BitmapCropCallback
    public void onCropFailure(Throwable th) {
        Log.d("GalleryEditor", TextBuilder.of("onCropFailure--").append(th.getMessage()).toString());
        CropFragment.finishCrop(this.owner);
    }
}
