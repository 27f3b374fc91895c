/*
 * Shows the details of one file of the "other" kind, handed in under the "otherFiles" extra, with
 * a banner ad and preview, share and delete actions. onCreate loads the banner, reads the
 * IgnoredFile, formats its details into String fields and views, and gives each click handler this
 * activity. showDeleteDialog puts the single file in AppState.otherFilesToDelete and opens a
 * SortController confirm dialog with this activity as the other-files host. When the storage-tree
 * picker returns, onActivityResult saves an accepted tree and shows that dialog, or reopens the
 * picker for a rejected one.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.ui;

import android.content.Context;
import android.content.Intent;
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
import com.ads.admob.StorageUtils;
import com.ads.admob.UriResolver;
import com.ads.admob.IgnoredFile;
import com.ads.admob.OtherDuplicatesHost;
import com.ads.admob.OtherDeleteClickListener;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.SortController;
import com.ads.admob.ShareFileClickListener;
import com.ads.admob.OtherPreviewClickListener;
import com.ads.admob.BackPressClickListener;
import com.ads.admob.AppState;
import com.ads.admob.AdManager;
import com.ads.admob.LockPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Detail screen for one IgnoredFile passed under the "otherFiles" extra. It shows the file's
 * details and a banner ad, and offers preview, share and delete. It acts as the OtherDuplicatesHost
 * for the delete flow.
 */
public class AIScanPreviewOthersActivity extends AppCompatActivity implements OtherDuplicatesHost {

	/**
	 * Strings built once in onCreate from otherFile and copied into the text views.
	 */
	public String fileName;
	public String fileType;
	public String fileSize;
	public String modifiedDate;
	public String filePath;

	public ImageView previewImage;
	public Context appContext;

	public TextView fileNameView;
	public TextView fileSizeView;
	public TextView fileTypeView;
	public TextView modifiedDateView;
	public AIScanAutoScrollableTextView pathView;
	public Button backButton;
	public ImageView shareButton;
	public ImageView deleteButton;
    /**
     * Read from the "otherFiles" extra; name, type, size, date and path all come from its fields.
     */
    public IgnoredFile otherFile = null;

    /**
     * Becomes this activity in onCreate and is passed to SortController as the callback for the
     * delete dialog.
     */
    public OtherDuplicatesHost listener;
    public LinearLayout adContainer;
    public ShimmerFrameLayout shimmerContainer;
/**
 * The view with id main_layout, made GONE when the banner reports failure.
 */
public LinearLayout mainLayout;

    /** MEthod for deletion of files */
    public void showDeleteDialog(){
        // Clearing first leaves exactly this file in the shared static list that the confirm
        // dialog works from (its first entry is the one deleted).
        AppState.otherFilesToDelete.clear();
        AppState.otherFilesToDelete.add(otherFile);
        SortController resultsController;
        // Each call builds its own SortController from the application context and this activity.
        resultsController = new SortController(appContext, this);
        // Only the sixth callback slot is filled, with this activity as the OtherDuplicatesHost.
        resultsController.showDeleteConfirmDialog(getString(R.string.DELETE_ALERT_MESSAGE_OTHER_SINGLE), null, null, null, null, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the storage-tree picker's request code is acted on here.
        if(requestCode == AppState.openTreeRequestCode)
        {
            // A cancelled or failed pick falls through with no toast and no dialog.
            if(resultCode == RESULT_OK)
            {
                // The picked tree URI is converted to a path, which StorageUtils then checks
                // against the expected storage root.
                UriResolver resolver = UriResolver.fromTreeUri(this, data.getData());
                String filePath = resolver.getPath();
                if (StorageUtils.isSelectedPathValid(appContext, filePath)) {

                    // The URI is saved only for an accepted tree, just before the delete dialog
                    // opens.
                    LockPrefs.saveTreeUri(appContext, String.valueOf(data.getData()));
                    showDeleteDialog();
                } else {
                    Toast.makeText(appContext, getApplicationContext().getString(R.string.Please_select_parent_external_storage_dir), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    // A rejected tree relaunches the picker with the same code, so this handler
                    // runs again until a valid root is picked or the user cancels.
                    startActivityForResult(intent, AppState.openTreeRequestCode);
                }

            }
        }
    }

	@Override
	public void onBackPressed() {
		// The slide animations are set before the superclass closes the activity.
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		super.onBackPressed();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_scan_activity_preview_other);
        adContainer = findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);
        // The banner callbacks only change visibility: the ad container appears on load, and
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
        Log.e("RDFR", "preview Others Activity!!!");
        appContext = getApplicationContext();

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            otherFile = (IgnoredFile) extras.getSerializable("otherFiles");
        }

        fileName = AppState.getFileName(appContext, otherFile.path);
        fileType = AppState.getFileType(otherFile.path);
        fileSize = AppState.formatSize(otherFile.size);
        // Formats a short month, day, comma, year and 24-hour time with a trailing space in the
        // default locale, treating dateAdded as epoch milliseconds.
        modifiedDate = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(otherFile.dateAdded));
        filePath = otherFile.path;

        previewImage = (ImageView) findViewById(R.id.kzoomableImageView);
        fileNameView = (TextView) findViewById(R.id.kfileName);
        fileTypeView = (TextView) findViewById(R.id.fileType);
        fileSizeView = (TextView) findViewById(R.id.kfileSize);
        modifiedDateView = (TextView) findViewById(R.id.kmodifiedDate);
        pathView = (AIScanAutoScrollableTextView)findViewById(R.id.kpath);
        backButton  = (Button)findViewById(R.id.previewBack);
        shareButton  = (ImageView)findViewById(R.id.share);
        deleteButton  = (ImageView)findViewById(R.id.previewDelete);
        // With no extra the count is 0, which hides delete; it stays visible only for 2 or more
        // files.
        int totalNumberOfFiles = getIntent().getIntExtra("totalNumberOfFiles", 0);
        if (totalNumberOfFiles <= 1) {
            deleteButton.setVisibility(View.GONE);
        }

        fileNameView.setText(fileName);
        fileTypeView.setText(fileType);
        fileSizeView.setText(fileSize);
        modifiedDateView.setText(modifiedDate);
        pathView.setText(filePath);

        // showDeleteDialog reads listener, so it is set before the click handlers go on.
        listener = this;
        deleteButton.setOnClickListener(new OtherDeleteClickListener(this));
        shareButton.setOnClickListener(new ShareFileClickListener(this));

        previewImage.setOnClickListener(new OtherPreviewClickListener(this));

        backButton.setOnClickListener(new BackPressClickListener(this));
    }

	/**
	 * These methods are required by OtherDuplicatesHost; no action is taken on them.
	 */
	@Override
	public void countDuplicates(String mainMessage, String appName, int iconId, Object provider) {

	}

	@Override
	public void showDuplicatesFound(int iconId) {

	}

	@Override
	public void showCleanedCount(int iconId) {

	}

	@Override
	public void updateMarkedCount() {

	}


}
