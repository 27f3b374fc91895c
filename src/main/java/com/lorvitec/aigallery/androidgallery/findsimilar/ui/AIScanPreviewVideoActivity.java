/*
 * Shows one scanned video whose FileInfo arrives serialized in the launching Intent under
 * "packScanVideoItem". It fills text views with the video's name, type, formatted size, the item's
 * name field (shown as resolution), modified date and path, and shows a micro thumbnail. A banner
 * ad loads into a container; if the ad fails, the main layout is hidden. The buttons get
 * click-listener classes that are handed this activity. showDeleteDialog stages the item for
 * deletion and opens SortController's confirm dialog, and onActivityResult calls it again after
 * the user picks a valid storage tree. The VideoDuplicatesHost callbacks do nothing here.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.customviews.AIScanAutoScrollableTextView;
import com.ads.admob.AdManager;
import com.ads.admob.AppState;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.VideoDuplicatesHost;
import androidx.core.content.ContextCompat;
import com.ads.admob.DeleteVideoClickListener;
import com.ads.admob.FileInfo;
import com.ads.admob.LockPrefs;
import com.ads.admob.PlayVideoClickListener;
import com.ads.admob.BackPressClickListener;
import com.ads.admob.SortController;
import com.ads.admob.ShareVideoClickListener;
import com.ads.admob.StorageUtils;
import com.ads.admob.UriResolver;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Displays the details of a video and provides options like delete, share and play.
 */
public class AIScanPreviewVideoActivity extends AppCompatActivity implements VideoDuplicatesHost {
    public TextView fileNameView, fileTypeView, fileSizeView, resolutionView, dateView;
    public AIScanAutoScrollableTextView pathView;
    public String fileNameText, fileTypeText, fileSizeText, resolutionText, dateText, filePath;
    public Context appContext;
    public LinearLayout adContainer,mainLayout;
    public ImageButton playButton;
    public ImageView shareButton, deleteButton, previewImage;
    public Button backButton;
    public VideoDuplicatesHost listener;
    public FileInfo scanItem;

    public ShimmerFrameLayout shimmerContainer;

    /**
     * AppState.initialize and prepare run when the activity object is constructed, before
     * onCreate. scanItem starts null and is set only in onCreate.
     */
    public AIScanPreviewVideoActivity() {
        AppState.initialize();
        AppState.prepare();
        scanItem = null;
    }

    /**
     * Makes scanItem the only entry of AppState.filesToDelete before the confirm dialog opens. The dialog is
     * handed the listener field, which is only set at the end of onCreate, so call this after
     * onCreate.
     */
    public void showDeleteDialog() {
        AppState.filesToDelete.clear();
        AppState.filesToDelete.add(scanItem);

        // SortController receives both the application context and this activity, so it has an
        // Activity to host the dialog.
        SortController scanResultsController = new SortController(appContext, AIScanPreviewVideoActivity.this);
        scanResultsController.showDeleteConfirmDialog(getString(R.string.DELETE_ALERT_MESSAGE_VIDEO_SINGLE),
                null, listener, null, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only results for AppState.openTreeRequestCode are handled. A cancelled pick (any code
        // other than RESULT_OK) is ignored.
        if (requestCode == AppState.openTreeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked tree URI is converted to a path by UriResolver and checked by
                // StorageUtils.isSelectedPathValid. The boolean holds only that path check;
                // nothing has been deleted at this point.
                boolean isDeleteFileSuccess = StorageUtils.isSelectedPathValid(appContext, UriResolver.fromUri(this, resultData.getData()).getPath());
                if (isDeleteFileSuccess) {
                    // The URI is stored in LockPrefs in its string form before the delete dialog
                    // reopens.
                    LockPrefs.saveTreeUri(appContext, String.valueOf(resultData.getData()));
                    showDeleteDialog();
                } else {
                    Toast.makeText(appContext, getApplicationContext()
                            .getString(R.string.Please_select_parent_external_storage_dir), Toast.LENGTH_SHORT).show();
                    // The picker is launched again with the same request code, so its result comes
                    // back to this method. The cycle repeats until the user picks a valid
                    // directory or cancels.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(intent, AppState.openTreeRequestCode);
                }
            }
        }

    }


    @Override
    public void onBackPressed() {
        // The slide transition is set before super.onBackPressed finishes the activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_scan_activity_preview_video);
        adContainer = findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);

        // The banner goes into adContainer, with shimmerContainer passed alongside it. On success
        // adContainer is made visible. On failure the view with id main_layout is set to GONE.
        AdManager.loadBanner1(this, adContainer, shimmerContainer, false, new AdManager.BannerCallback() {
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

        });
        Log.e("RDFR", "preview video Activity!!!");
        appContext = this.getApplicationContext();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The launching Intent must carry a FileInfo under this key. scanItem.path is read
            // below without a null check.
            scanItem = (FileInfo) bundle.getSerializable("packScanVideoItem");
        }
        // set all text view
        fileNameText = AppState.getFileName(appContext, scanItem.path);
        fileTypeText = AppState.getFileType(scanItem.path);
        fileSizeText = AppState.formatSize(scanItem.size);
        // The name field supplies the resolution text. The value "NA" selects the placeholder
        // drawable instead of the thumbnail.
        resolutionText = scanItem.name;
        // The pattern gives an abbreviated month, the day, no space after the comma and a trailing
        // space, in the default locale. dateAdded holds the file's last-modified time, passed to
        // Date as milliseconds since the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ");
        dateText = sdf.format(new Date(scanItem.dateAdded));
        filePath = scanItem.path;

        previewImage = findViewById(R.id.kzoomableImageView);

        fileNameView = findViewById(R.id.kfileName);

        fileTypeView = findViewById(R.id.fileType);

        fileSizeView = findViewById(R.id.kfileSize);

        resolutionView = findViewById(R.id.kimageResolution);

        dateView = findViewById(R.id.kmodifiedDate);

        pathView = findViewById(R.id.kpath);
        backButton = findViewById(R.id.previewBack);
        shareButton = findViewById(R.id.share);

        deleteButton = findViewById(R.id.previewDelete);
        playButton = findViewById(R.id.playVideo);
        // The total defaults to 0 if the extra is missing. A count of 0 or 1 hides the delete
        // button (for example, a total of 1 hides it and 2 leaves it visible).
        int listSize = getIntent().getIntExtra("totalNumberOfFiles", 0);
        if (listSize <= 1) {
            deleteButton.setVisibility(View.GONE);
        }

        // A micro-size frame is decoded from the file path. It is computed even when
        // resolutionText is "NA", but it is only shown in the else branch below.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND);
        fileNameView.setText(fileNameText);
        fileTypeView.setText(fileTypeText);
        fileSizeView.setText(fileSizeText);
        resolutionView.setText(resolutionText);
        if (resolutionText.equals("NA")) {
            previewImage.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.no_video_preview));
        } else {
            previewImage.setImageBitmap(bitmap);
        }
        dateView.setText(dateText);
        pathView.setText(filePath);
        // showDeleteDialog passes this field to the confirm dialog, so the dialog must not open
        // before this assignment.
        listener = this;

        // Each click listener receives this activity.
        deleteButton.setOnClickListener(new DeleteVideoClickListener(this));

        shareButton.setOnClickListener(new ShareVideoClickListener(AIScanPreviewVideoActivity.this));

        backButton.setOnClickListener(new BackPressClickListener(this));

        playButton.setOnClickListener(new PlayVideoClickListener(this));
    }

    /**
     * VideoDuplicatesHost requires these count callbacks; this screen keeps no counts, so they are
     * empty.
     */
    @Override
    public void refreshMarkedCount() {

    }

    @Override
    public void showDupeCount(int fileCount) {

    }

    @Override
    public void showCleanedCount(int size) {

    }

    @Override
    public void updateCount(String option, String mediaType, int totalNumberOfDuplicatesDeleted, Object scanItemObj) {

    }


}
