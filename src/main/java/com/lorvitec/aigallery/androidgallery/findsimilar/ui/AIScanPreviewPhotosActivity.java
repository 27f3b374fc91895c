/*
 * Shows one image handed in under the "packScanImageItem" extra, with a downsampled preview
 * bitmap, its details and a banner ad, and offers preview, share and delete. onCreate loads the
 * banner, binds the shared thumbnail loader to this activity and reads the ImageItem. It decodes
 * the file twice, once for bounds and once with a sample size, to set the preview, then fills the
 * text views and wires click handlers built with this activity. showDeleteDialog stages the single
 * image in AppState.photoFilesToDelete and opens a SortController confirm dialog with this
 * activity as the photo host. onActivityResult calls that dialog again after an accepted
 * storage-tree pick and reopens the picker otherwise.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.customviews.AIScanAutoScrollableTextView;
import com.ads.admob.PhotoDuplicatesHost;
import com.ads.admob.AudioDuplicatesHost;
import com.ads.admob.StorageUtils;
import com.ads.admob.VideoDuplicatesHost;
import com.ads.admob.UriResolver;
import androidx.core.content.ContextCompat;
import com.ads.admob.ThumbnailLoader;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.SortController;
import com.ads.admob.PhotoSafPermissionClickListener;
import com.ads.admob.PhotoShareClickListener;
import com.ads.admob.PhotoPreviewClickListener;
import com.ads.admob.BackPressClickListener;
import com.ads.admob.AppState;
import com.ads.admob.AdManager;
import com.ads.admob.LockPrefs;
import com.ads.admob.ImageItem;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements three host interfaces, but only the PhotoDuplicatesHost role is handed to the delete
 * dialog.
 */
public class AIScanPreviewPhotosActivity extends AppCompatActivity implements PhotoDuplicatesHost, VideoDuplicatesHost, AudioDuplicatesHost {

	public String fileName;
	public String fileType;
	public String fileSize;
	public String resolution;
	public String modifiedDate;
    public String filePath;

	public ImageView previewImage;
	public Context appContext;
	public TextView noPreviewView;

	public TextView fileNameView;
	public TextView fileSizeView;
	public TextView fileTypeView;
	public TextView resolutionView;
	public TextView modifiedDateView;
	public AIScanAutoScrollableTextView pathView;
	public Button backButton;
	public ImageView shareButton;
	public ImageView deleteButton;
    /**
     * Filled from the "packScanImageItem" extra in onCreate; its path is also the file decoded for
     * the preview.
     */
    public ImageItem packScanImage = null;

    public PhotoDuplicatesHost listener;
	/**
	 * Field initializers run before the constructor body, so this is read from AppState before
	 * AppState.initialize() is called.
	 */
	public ThumbnailLoader thumbnailLoader = AppState.getThumbnailLoader();
    public LinearLayout adContainer;
    public ShimmerFrameLayout shimmerContainer;
    public LinearLayout mainLayout;

	public AIScanPreviewPhotosActivity()
	{
		// Runs at construction, before onCreate, so AppState is set up before any lifecycle method
		// uses it.
		AppState.initialize();
	}


    /**
     * MEthod for deletion of files
     */
    public void showDeleteDialog(){
        // Clearing first leaves exactly this image in the shared static list that the confirm
        // dialog works from (its first entry is the one deleted).
        AppState.photoFilesToDelete.clear();
        AppState.photoFilesToDelete.add(packScanImage);
        SortController resultsController;
        // A fresh SortController per dialog, built from the application context and this activity.
        resultsController = new SortController(appContext, this);
        // Only the second callback slot is filled, with this activity as the PhotoDuplicatesHost.
        resultsController.showDeleteConfirmDialog(getString(R.string.DELETE_ALERT_MESSAGE_PHOTO_SINGLE), listener, null, null, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the storage-tree picker's result is handled; other request codes get just the
        // superclass handling.
        if(requestCode == AppState.openTreeRequestCode)
        {
            if(resultCode == RESULT_OK)
            {
                // The picked tree URI is resolved to a path for StorageUtils to check against the
                // expected storage root.
                UriResolver resolver = UriResolver.fromTreeUri(this, data.getData());
                String filePath = resolver.getPath();
                if (StorageUtils.isSelectedPathValid(appContext, filePath)) {

                    // Saved only for an accepted tree, right before the delete dialog is shown.
                    LockPrefs.saveTreeUri(appContext, String.valueOf(data.getData()));
                    showDeleteDialog();
                } else {
                    Toast.makeText(appContext, getApplicationContext().getString(R.string.Please_select_parent_external_storage_dir), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    // A rejected folder reopens the picker with the same code, so the user is
                    // asked again until a valid root is chosen or the picker is cancelled.
                    startActivityForResult(intent, AppState.openTreeRequestCode);
                }

            }
        }
    }

	@Override
	public void onBackPressed() {
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		// The slide transition is set before the superclass finishes the activity.
		super.onBackPressed();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_scan_activity_preview);
        adContainer = findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);
        // Ad visibility is handled only in the callbacks: the container is shown on load and
        // main_layout is hidden on failure.
        AdManager.loadBanner1(
                this,
                adContainer,
                shimmerContainer,
                false,
                new AdManager.BannerCallback() {
                    @Override
                    public void onLoaded() {
                        Log.d("bannerAds","onlevellaoad");
                        adContainer.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onFailed() {
                        Log.d("bannerAds","onfailad");
                        mainLayout.setVisibility(View.GONE);
                    }
                }
        );
        Log.e("RDFR", "preview Activity!!!");
        appContext = getApplicationContext();
        // Binds the shared thumbnail loader to this activity before the image item is read.
        AppState.bindHandler(thumbnailLoader, this);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            packScanImage = (ImageItem) extras.getSerializable("packScanImageItem");
        }

        fileName = AppState.getFileName(appContext, packScanImage.path);
        fileType = AppState.getFileType(packScanImage.path);
        fileSize = AppState.formatSize(packScanImage.size);
        // The resolution string is shown as stored on the item; it is not measured from the
        // decoded bitmap.
        resolution = packScanImage.resolution;
        // Short month name, day, comma, year and 24-hour time with a trailing space in the default
        // locale; dateAdded is read as epoch milliseconds.
        modifiedDate = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(packScanImage.dateAdded));
        filePath = packScanImage.path;

        noPreviewView = (TextView) findViewById(R.id.tv_no_preview);
        previewImage = (ImageView) findViewById(R.id.kzoomableImageView);
        fileNameView = (TextView) findViewById(R.id.kfileName);
        fileTypeView = (TextView) findViewById(R.id.fileType);
        fileSizeView = (TextView) findViewById(R.id.kfileSize);
        resolutionView = (TextView) findViewById(R.id.kimageResolution);
        modifiedDateView = (TextView) findViewById(R.id.kmodifiedDate);
        pathView = (AIScanAutoScrollableTextView)findViewById(R.id.kpath);
        backButton  = (Button)findViewById(R.id.previewBack);
        shareButton  = (ImageView)findViewById(R.id.share);

        deleteButton  = (ImageView)findViewById(R.id.previewDelete);
        // A missing count reads as 0 and hides delete; only 2 or more keeps the button visible.
        int totalNumberOfFiles = getIntent().getIntExtra("totalNumberOfFiles", 0);
        if (totalNumberOfFiles <= 1) {
            deleteButton.setVisibility(View.GONE);
        }

        // Read the image bounds first to pick a sample size for the preview
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills outWidth and outHeight and returns no
        // bitmap; both stay unknown if the file can't be read.
        BitmapFactory.decodeFile(filePath, options);

        final int height2 = options.outHeight;
        final int width2 = options.outWidth;
        int inSampleSize = 1;

        // The 300 by 300 target sets how far the preview is downsampled.
        final int reqWidth = 300;
        final int reqHeight = 300;


        // Images within 300 on both sides keep a sample size of 1 and decode at full size.
        if (height2 > reqHeight || width2 > reqWidth) {
            if (width2 < height2){
                // The shorter side sets the factor: a 1200 by 1600 image gives round(1200 / 300) =
                // 4, and a 4000 by 3000 image gives round(3000 / 300) = 10.
                inSampleSize = Math.round((float) width2 / reqWidth);
            }
            else{
                // A 450 by 350 image lands here and gets round(350 / 300) = 1, so it is not
                // reduced.
                inSampleSize = Math.round((float) height2 / reqHeight);
            }
        }
        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second pass returns the scaled bitmap, or null when the file can't be decoded as an
        // image.
        final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        if(bitmap != null)
        {
            noPreviewView.setVisibility(View.GONE);
            previewImage.setImageBitmap(bitmap);
            // A decoded image makes the preview clickable so PhotoPreviewClickListener can react
            // to it.
            previewImage.setEnabled(true);
            previewImage.setClickable(true);
        } else
        {
            noPreviewView.setVisibility(View.GONE);

            // When decoding fails, a placeholder drawable is shown and the preview is disabled and
            // made unclickable.
            previewImage.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.item_thumb));
            previewImage.setEnabled(false);
            previewImage.setClickable(false);
        }

        fileNameView.setText(fileName);
        fileTypeView.setText(fileType);
        fileSizeView.setText(fileSize);
        resolutionView.setText(resolution);
        modifiedDateView.setText(modifiedDate);
        pathView.setText(filePath);
        // showDeleteDialog hands listener to SortController, so it is set before the delete click
        // handler is attached.
        listener = this;
        deleteButton.setOnClickListener(new PhotoSafPermissionClickListener(this));
        shareButton.setOnClickListener(new PhotoShareClickListener(this));
        previewImage.setOnClickListener(new PhotoPreviewClickListener(this));
        backButton.setOnClickListener(new BackPressClickListener(this));
    }

    /**
     * These callbacks are required by PhotoDuplicatesHost, VideoDuplicatesHost and AudioDuplicatesHost; this
     * screen takes no action on any of them.
     */
    public void onPhotoFinish() {

    }

    @Override
    public void showPhotoDuplicateCount(int value) {

    }

	@Override
	public void recountAudioDuplicates(String mainMessage, String actionTitle, int actionId, Object generator) {

	}

    @Override
    public void updatePhotoCleanedCount(int value) {

    }

    @Override
    public void recountPhotoDuplicates(String mainMessage, String actionTitle, int actionId, Object generator) {

    }

    @Override
	public void showAudioDuplicateCount(int value) {

    }

    @Override
    public void updateCount(String mainMessage, String actionTitle, int actionId, Object generator) {

    }

    @Override
    public void refreshMarkedCount() {

    }

	@Override
	public void updateAudioMarkedCount() {

	}

	@Override
	public void updateAudioCleanedCount(int errorCode) {

	}

    @Override
    public void showDupeCount(int value) {

	}

    @Override
    public void showCleanedCount(int value) {

	}
}
