/*
 * Shows the details of one audio file handed in through the "audioFile" intent extra, with a
 * banner ad, and lets the user preview, share or delete it. onCreate starts the banner load, reads
 * the item and formats its name, type, size and date into the String fields. It copies those into
 * the views and wires click handlers that all receive this activity. Deletion runs through
 * showDeleteDialog, which puts the item into AppState.audioFilesToDelete and asks a SortController
 * for a confirm dialog. onActivityResult reaches that same method after the user picks a storage
 * tree, and listener must already be set by onCreate before either path runs.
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
import com.ads.admob.AudioShareClickListener;
import com.ads.admob.AudioItem;
import com.ads.admob.BackPressClickListener;
import com.ads.admob.AudioDuplicatesHost;
import com.ads.admob.StorageUtils;
import com.ads.admob.UriResolver;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.SortController;
import com.ads.admob.AppState;
import com.ads.admob.AdManager;
import com.ads.admob.LockPrefs;
import com.ads.admob.AudioPreviewClickListener;
import com.ads.admob.AudioDeleteClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Detail screen for one AudioItem passed under the "audioFile" extra. It shows the file's details
 * and a banner ad, and offers preview, share and delete. It acts as the AudioDuplicatesHost for the
 * delete flow.
 */
public class AIScanPreviewAudioActivity extends AppCompatActivity implements AudioDuplicatesHost {

    /**
     * Display strings computed once in onCreate from audioFile; nothing later refreshes them.
     */
    public String fileNameText;
    public String fileTypeText;
    public String fileSizeText;
    public String displayName;
    public String modifiedDateText;
    public String filePath;

    /**
     * The banner callbacks toggle these: adContainer is shown when the ad loads, mainLayout is
     * hidden when it fails.
     */
    public LinearLayout mainLayout,adContainer;
    public ShimmerFrameLayout shimmerContainer;

    public ImageView previewImage;
    public Context appContext;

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
     * Filled from the "audioFile" extra in onCreate; every display field is derived from its path,
     * size, name and dateAdded.
     */
    public AudioItem audioFile = null;

    /**
     * Assigned this in onCreate and handed to SortController as the audio host; it is null until
     * onCreate has run.
     */
    public AudioDuplicatesHost listener;

    /** MEthod for deletion of files */
    public void showDeleteDialog(){
        // Clearing first leaves exactly this file in the shared static list that the confirm
        // dialog works from (its first entry is the one deleted).
        AppState.audioFilesToDelete.clear();
        AppState.audioFilesToDelete.add(audioFile);
        SortController resultsController;
        // A new SortController is built for each dialog, from the application context and this
        // activity.
        resultsController = new SortController(appContext, this);
        // Only the fourth callback slot is filled, with this activity as the AudioDuplicatesHost. The
        // other slots stay null.
        resultsController.showDeleteConfirmDialog(getString(R.string.DELETE_ALERT_MESSAGE_AUDIO_SINGLE), null, null, listener, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the storage-tree picker result is handled; any other request code gets just the
        // superclass handling.
        if(requestCode == AppState.openTreeRequestCode)
        {
            // A cancelled picker, or any result other than RESULT_OK, leaves the screen as it is
            // and shows no dialog.
            if(resultCode == RESULT_OK)
            {
                // The returned tree URI is turned into a file-system path so StorageUtils can
                // check whether an acceptable storage root was picked.
                UriResolver resolver = UriResolver.fromTreeUri(this, data.getData());
                String filePath = resolver.getPath();
                if (StorageUtils.isSelectedPathValid(appContext, filePath)) {

                    // The tree URI is saved only after the path check passes, so a rejected choice
                    // is never stored.
                    LockPrefs.saveTreeUri(appContext, String.valueOf(data.getData()));
                    showDeleteDialog();
                } else {
                    Toast.makeText(appContext, getApplicationContext().getString(R.string.Please_select_parent_external_storage_dir), Toast.LENGTH_SHORT).show();
                    // A rejected choice reopens the same picker with the same request code, so
                    // this method runs again; the loop ends when a valid tree is picked or the
                    // picker is cancelled.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    startActivityForResult(intent, AppState.openTreeRequestCode);
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The slide animations are set before super.onBackPressed() closes the screen.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_scan_activity_preview_audio);
        adContainer = findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);
        // The ad loads while the rest of onCreate continues; only the callbacks below touch
        // visibility.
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
        Log.e("RDFR", "preview Audio Activity!!!");
        appContext = getApplicationContext();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            audioFile = (AudioItem) extras.getSerializable("audioFile");
        }

        fileNameText = AppState.getFileName(appContext, audioFile.path);
        fileTypeText = AppState.getFileType(audioFile.path);
        fileSizeText = AppState.formatSize(audioFile.size);

        displayName = audioFile.name;
        // The pattern yields a short month name, day, a comma, the year and 24-hour time with a
        // trailing space, in the default locale; dateAdded is read as epoch milliseconds.
        modifiedDateText = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(audioFile.dateAdded));
        filePath = audioFile.path;

        previewImage = (ImageView) findViewById(R.id.kzoomableImageView);
        fileNameView = (TextView) findViewById(R.id.kfileName);
        fileTypeView = (TextView) findViewById(R.id.fileType);
        fileSizeView = (TextView) findViewById(R.id.kfileSize);
        resolutionView = (TextView) findViewById(R.id.kimageResolution);
        modifiedDateView = (TextView) findViewById(R.id.kmodifiedDate);
        pathView = (AIScanAutoScrollableTextView) findViewById(R.id.kpath);
        backButton = (Button) findViewById(R.id.previewBack);
        shareButton = (ImageView) findViewById(R.id.share);
        deleteButton = (ImageView) findViewById(R.id.previewDelete);
        // A missing extra defaults to 0, so delete stays hidden unless the caller reports at least
        // two files: 1 hides the button, 2 keeps it.
        int totalNumberOfFiles = getIntent().getIntExtra("totalNumberOfFiles", 0);
        if (totalNumberOfFiles <= 1) {
            deleteButton.setVisibility(View.GONE);
        }

        fileNameView.setText(fileNameText);
        fileTypeView.setText(fileTypeText);
        fileSizeView.setText(fileSizeText);
        // resolutionView shows the item's name on this screen.
        resolutionView.setText(displayName);
        modifiedDateView.setText(modifiedDateText);
        pathView.setText(filePath);

        // showDeleteDialog reads listener, so it is set here before any click handler can lead to
        // the dialog.
        listener = this;
        previewImage.setOnClickListener(new AudioPreviewClickListener(this));
        deleteButton.setOnClickListener(new AudioDeleteClickListener(this));
        shareButton.setOnClickListener(new AudioShareClickListener(this));
        backButton.setOnClickListener(new BackPressClickListener(this));
    }

    /**
     * These methods are required by AudioDuplicatesHost; this screen takes no action on scan progress,
     * finish, error or events.
     */
    @Override
    public void showAudioDuplicateCount(int progress) {

    }

    @Override
    public void updateAudioMarkedCount() {

    }

    @Override
    public void updateAudioCleanedCount(int errorCode) {

    }

    @Override
    public void recountAudioDuplicates(String message, String title, int iconId, Object object) {

    }
}
