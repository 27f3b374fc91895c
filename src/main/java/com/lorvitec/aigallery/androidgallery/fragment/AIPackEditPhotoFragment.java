/*
 * A fragment for the photo editor screen: it shows the image, a horizontal strip of six edit
 * tools, and cancel and confirm buttons. onCreateView inflates and binds the views through
 * ButterKnife. onActivityCreated builds the tool list, tints the header to the theme, and loads
 * the image named by the "inputUrl" argument. loadImage produces a bitmap on WorkSchedulers.io and
 * hands it to the ImageView on the main thread, preferring the static result bitmap of the tool
 * named by editType. On confirm, that same tool's bitmap is written as a JPEG under the public
 * Documents folder, handed to the media scanner, and the host activity is finished.
 */
package com.lorvitec.aigallery.androidgallery.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AIEditPhotoActivity;
import com.lorvitec.aigallery.androidgallery.adapter.AIEditAdapter;
import com.lorvitec.aigallery.androidgallery.app.AIApplication;
import com.lorvitec.aigallery.androidgallery.brightness.BrightnessEditor;
import com.lorvitec.aigallery.androidgallery.model.AIEditType;
import com.ads.admob.AdManager;
import com.ads.admob.BitmapScaler;
import com.app.common.BrightnessListener;
import com.app.common.ColorCompat;
import com.app.common.ContrastListener;
import com.app.common.CropEditor;
import com.app.common.CropListener;
import com.lorvitec.aigallery.androidgallery.fillter.FilterListener;
import com.app.common.ListSnapHelper;
import com.app.common.MainSchedulers;
import com.app.common.MapFunction;
import com.app.common.ResultObserver;
import com.app.common.RotateListener;
import com.app.common.SaturationListener;
import com.app.common.SavedImageHelper;
import com.app.common.ScanCompletedListener;
import com.app.common.SubscriptionHandle;
import com.app.common.ValueObservable;
import com.app.common.WorkSchedulers;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public class AIPackEditPhotoFragment extends Fragment implements AIEditAdapter.OnItemClickListener, CropListener, FilterListener, RotateListener, SaturationListener, BrightnessListener, ContrastListener {
    /**
     * Static, so it is shared by all instances; it is empty until the first successful save and
     * then holds the absolute path of the latest saved file.
     */
    public static String lastSavedPath = "";
    @BindView(R.id.controller)
    public LinearLayout controller;
    @BindView(R.id.header)
    public RelativeLayout header;
    /**
     * Set from the "inputUrl" argument and again at the start of each loadImage call.
     */
    public String inputUrl;
    @BindView(R.id.ivLoadingEdit)
    public AVLoadingIndicatorView ivLoading;
    @BindView(R.id.ivPhotoView)
    public ImageView ivPhotoView;
    @BindView(R.id.listEdit)
    public RecyclerView klistEdit;
    /**
     * Name of the active tool, compared case-sensitively with "brightness", "contrast", "filter",
     * "rotate", "saturation" and, on save only, "crop"; the empty default matches none of them.
     */
    public String editType = "";
    /**
     * Holds the ButterKnife binding created in onCreateView; onDestroyView releases it.
     */
    public Unbinder unbinder;

    /**
     * Decodes the whole file as ARGB_8888, then scales it by one factor chosen so the larger side
     * becomes 1000 px, enlarging small images as well as shrinking big ones.
     */
    public Bitmap loadScaledBitmap(String str) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeFile returns null for a missing or undecodable file, and the getWidth call on the
        // next line then throws.
        Bitmap decodeFile = BitmapFactory.decodeFile(str, options);
        // Example: 4000x3000 gives min(0.25, 0.333) = 0.25, so the width becomes round(4000*0.25)
        // = 1000; 500x400 gives min(2.0, 2.5) = 2.0, so the width becomes 1000.
        float min = Math.min(1000.0f / decodeFile.getWidth(), 1000.0f / decodeFile.getHeight());
        return BitmapScaler.scale(min, decodeFile.getHeight(), decodeFile, Math.round(decodeFile.getWidth() * min), true);
    }

    public final void loadImage(final String str) {
        try {
            // inputUrl is assigned before the null check, so a null argument still overwrites it;
            // the NullPointerException is then printed by the outer catch.
            this.inputUrl = str;
            Objects.requireNonNull(str, "The item is null");
            // Prefer the bitmap already edited by the active tool, else decode the input file.
            new ValueObservable<>(str).map(new MapFunction() {
                @Override
                public Object apply(Object obj) {
                    String str2 = (String) obj;
                    Bitmap bitmap;
                    // Each tool branch falls back to decoding the file only when that tool's
                    // static bitmap is null. Any other editType, including "" and "crop", always
                    // decodes the file.
                    if (AIPackEditPhotoFragment.this.editType.equals("brightness")) {
                        bitmap = BrightnessEditor.editedBitmap;
                        if (bitmap == null) {
                            bitmap = AIPackEditPhotoFragment.this.loadScaledBitmap(str2);
                        }
                    } else if (AIPackEditPhotoFragment.this.editType.equals("contrast")) {
                        bitmap = com.lorvitec.aigallery.androidgallery.contrast.ContrastEditor.editedBitmap;
                        if (bitmap == null) {
                            bitmap = AIPackEditPhotoFragment.this.loadScaledBitmap(str2);
                        }
                    } else if (AIPackEditPhotoFragment.this.editType.equals("filter")) {
                        bitmap = com.lorvitec.aigallery.androidgallery.fillter.FilterFragment.lastBitmap;
                        if (bitmap == null) {
                            bitmap = AIPackEditPhotoFragment.this.loadScaledBitmap(str2);
                        }
                    } else if (AIPackEditPhotoFragment.this.editType.equals("rotate")) {
                        bitmap = com.lorvitec.aigallery.androidgallery.rotate.RotateEditor.editedBitmap;
                        if (bitmap == null) {
                            bitmap = AIPackEditPhotoFragment.this.loadScaledBitmap(str2);
                        }
                    } else if (AIPackEditPhotoFragment.this.editType.equals("saturation")) {
                        bitmap = com.lorvitec.aigallery.androidgallery.saturation.SaturationEditor.editedBitmap;
                        if (bitmap == null) {
                            bitmap = AIPackEditPhotoFragment.this.loadScaledBitmap(str2);
                        }
                    } else {
                        bitmap = AIPackEditPhotoFragment.this.loadScaledBitmap(str2);
                    }
                    return bitmap;
                }
            }).subscribeOn(WorkSchedulers.io).observeOn(MainSchedulers.mainThread()).subscribe(new ResultObserver() {
                @Override
                public void onNext(Object obj) {
                    Bitmap bitmap = (Bitmap) obj;
                    Log.d("GalleryEditor", "onNext-");
                    try {
                        ImageView imageView = AIPackEditPhotoFragment.this.ivPhotoView;
                        // unbind sets ivPhotoView and ivLoading to null in onDestroyView, so a
                        // load that finishes after the view is destroyed simply drops its bitmap.
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSubscribe(SubscriptionHandle subscriptionHandle) {
                    try {
                        AVLoadingIndicatorView aVLoadingIndicatorView = AIPackEditPhotoFragment.this.ivLoading;
                        if (aVLoadingIndicatorView != null) {
                            // The spinner is shown on subscribe and hidden in both onComplete and
                            // onError, so it does not stay visible after a failed decode.
                            aVLoadingIndicatorView.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {
                    AVLoadingIndicatorView aVLoadingIndicatorView = AIPackEditPhotoFragment.this.ivLoading;
                    if (aVLoadingIndicatorView != null) {
                        aVLoadingIndicatorView.hide();
                    }
                }

                @Override
                public void onError(Throwable th) {
                    th.printStackTrace();
                    AVLoadingIndicatorView aVLoadingIndicatorView = AIPackEditPhotoFragment.this.ivLoading;
                    if (aVLoadingIndicatorView != null) {
                        aVLoadingIndicatorView.hide();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Six tools in a fixed order: crop, filter, rotate, saturation, brightness, contrast. The
        // adapter's positions follow this order.
        ArrayList arrayList = new ArrayList();
        arrayList.clear();
        String name = getContext().getResources().getString(R.string.ucrop_menu_crop);
        arrayList.add(new AIEditType(R.drawable.icon_crop, name));
        String name2 = getContext().getResources().getString(R.string.action_filter);
        arrayList.add(new AIEditType(R.drawable.icon_filter, name2));
        String name3 = getContext().getResources().getString(R.string.ucrop_rotate);
        arrayList.add(new AIEditType(R.drawable.icon_rotate, name3));
        String name4 = getContext().getResources().getString(R.string.ucrop_saturation);
        arrayList.add(new AIEditType(R.drawable.icon_saturation, name4));
        String name5 = getContext().getResources().getString(R.string.ucrop_brightness);
        arrayList.add(new AIEditType(R.drawable.icon_brightness, name5));
        String name6 = getContext().getResources().getString(R.string.ucrop_contrast);
        arrayList.add(new AIEditType(R.drawable.icon_contrast, name6));
        AIApplication application = AIApplication.getInstance();
        View header = this.header;
        // Tint the header to match the selected app theme.
        synchronized (application) {
            // Black and White both map to colorPrimary; any other theme name leaves the header's
            // background as the layout defines it.
            String themeName = application.getThemeName();
            if (themeName.equalsIgnoreCase("Black")) {
                header.setBackgroundColor(ColorCompat.getColor(application, R.color.colorPrimary));
            } else if (themeName.equalsIgnoreCase("Purple")) {
                header.setBackgroundColor(ColorCompat.getColor(application, R.color.colorPrimaryPurple));
            } else if (themeName.equalsIgnoreCase("Red")) {
                header.setBackgroundColor(ColorCompat.getColor(application, R.color.colorPrimaryRed));
            } else if (themeName.equalsIgnoreCase("White")) {
                header.setBackgroundColor(ColorCompat.getColor(application, R.color.colorPrimary));
            } else if (themeName.equalsIgnoreCase("Indigo")) {
                header.setBackgroundColor(ColorCompat.getColor(application, R.color.colorPrimaryIndigo));
            } else if (themeName.equalsIgnoreCase("Green")) {
                header.setBackgroundColor(ColorCompat.getColor(application, R.color.colorPrimaryGreen));
            } else if (themeName.equalsIgnoreCase("Blue")) {
                header.setBackgroundColor(ColorCompat.getColor(application, R.color.colorPrimaryBlue));
            }
        }
        AIEditAdapter aIEditAdapter = new AIEditAdapter(getActivity(), arrayList);
        // The adapter reports taps back to this fragment as its OnItemClickListener.
        aIEditAdapter.itemClickListener = this;
        this.klistEdit.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        this.klistEdit.setAdapter(aIEditAdapter);
        // Snaps the horizontal tool strip so it settles on an item after scrolling.
        new ListSnapHelper().attach(this.klistEdit);
        // Without arguments no image is loaded and inputUrl stays null.
        if (getArguments() != null) {
            this.inputUrl = getArguments().getString("inputUrl");
            loadImage(this.inputUrl);
        }
    }

    @OnClick({R.id.kivCancel, R.id.kivCheck})
    public void onClick(View view) {
        Bitmap e;
        switch (view.getId()) {
            case R.id.kivCancel:
                if (getActivity() != null) {
                    ((AIEditPhotoActivity) getActivity()).onBackPressed();
                    return;
                }
                return;
            case R.id.kivCheck:
                // Uses the same tool-to-bitmap mapping as loadImage, plus "crop", which reads
                // CropEditor.editedBitmap; an unknown or empty editType yields null.
                if (this.editType.equals("brightness")) {
                    e = BrightnessEditor.editedBitmap;
                } else if (this.editType.equals("contrast")) {
                    e = com.lorvitec.aigallery.androidgallery.contrast.ContrastEditor.editedBitmap;
                } else if (this.editType.equals("filter")) {
                    e = com.lorvitec.aigallery.androidgallery.fillter.FilterFragment.lastBitmap;
                } else if (this.editType.equals("rotate")) {
                    e = com.lorvitec.aigallery.androidgallery.rotate.RotateEditor.editedBitmap;
                } else if (this.editType.equals("saturation")) {
                    e = com.lorvitec.aigallery.androidgallery.saturation.SaturationEditor.editedBitmap;
                } else if (this.editType.equals("crop")) {
                    e = CropEditor.editedBitmap;
                } else {
                    e = null;
                }
                // A null bitmap means nothing was edited: a toast is shown, no file is written,
                // and the screen stays open.
                if (e != null) {
                    try {
                        Calendar a2 = Calendar.getInstance();
                        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                        File file = new File(externalStoragePublicDirectory, "GalleryLotus");
                        // The mkdirs and mkdir results are ignored; if the folder still cannot be
                        // created, opening the stream below throws FileNotFoundException, which is
                        // caught further down.
                        if (!file.exists()) {
                            file.mkdirs();
                            file.mkdir();
                        }
                        // The file name is "IMG_" followed by the current time in milliseconds,
                        // with a .jpg extension.
                        File file2 = new File(file, "IMG_" + a2.getTimeInMillis() + ".jpg");
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        // Written at JPEG quality 100; the stream is closed only after compress
                        // returns.
                        e.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        SavedImageHelper.onImageSaved(getActivity(), file2);
                        // Registers the new file with the media scanner so other apps can index
                        // it; the completion callback receives this fragment.
                        MediaScannerConnection.scanFile(getActivity(), new String[]{file2.toString()}, null, new ScanCompletedListener(this));
                        AdManager.showInterstitial1(getActivity());
                        String str = "File saved to " + file2.getAbsolutePath();
                        // Recorded only after the write, scan request and interstitial call have
                        // all returned without throwing.
                        lastSavedPath = file2.getAbsolutePath();
                        Log.d("saveImage: ", file2.getAbsolutePath());
                        Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
                        SavedImageHelper.onSaveFinished(getActivity());
                        // Success and both I/O failure paths all finish the host activity.
                        // FileNotFoundException is caught before the broader IOException that it
                        // extends.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } catch (FileNotFoundException e2) {
                        e2.printStackTrace();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Please edit image after save.", Toast.LENGTH_LONG).show();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.ai_fragment_editor, viewGroup, false);
        // The returned Unbinder is an AIPackEditPhotoFragment_ViewBinding, which fills the
        // @BindView fields and routes both buttons to onClick.
        this.unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the async callbacks in loadImage null-check
        // them. A second unbind on the same binding throws IllegalStateException.
        this.unbinder.unbind();
    }
}
