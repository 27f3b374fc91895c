/*
 * Shows a full-screen, swipeable viewer over one media list and runs per-item actions on it: make
 * private, edit, delete, move, copy, details, rename, set as and share. onCreate fills the static
 * mediaList from one of the shared AlbumData lists, chosen by the "image_type" extra, and sets the
 * start page. It then builds ImagePagerAdapter, and PageChangeListener keeps currentIndex,
 * currentFile and the title in step with the page shown. Each file action runs in an AsyncTask
 * that does the file work in doInBackground and then, on the main thread, drops the entry from
 * mediaList and the AlbumData lists before notifying the pager. onResume adds a newly edited file
 * to the shared lists and refreshes the pager.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;
import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;
import com.lorvitec.aigallery.androidgallery.utils.AIHackyViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import com.ads.admob.AlbumData;
import com.ads.admob.AppPrefs;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.DialogDismissClickListener;
import com.ads.admob.ErrorLogger;
import com.ads.admob.FileOperations;
import com.ads.admob.AppState;
import com.ads.admob.FolderListAdapter;
import com.ads.admob.ListLogger;
import com.ads.admob.LockPinState;
import com.ads.admob.TextBuilder;
import com.ads.admob.LogHelper;
import com.ads.admob.MediaRefreshRunnable;
import androidx.viewpager.widget.PagerAdapter;
import com.ads.admob.PrivateMediaDbHelper;
import com.ads.admob.UiRunnables;
import com.ads.admob.AdManager;
import com.ads.admob.VideoMomentFragment;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AIShowImageActivityAI extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index into mediaList of the page on screen. It is set in onCreate, by PageChangeListener on
     * each page change, and reloaded from the pager at the start of the background tasks. The
     * detail, rename, set-as and share menus all read it.
     */
    public static int currentIndex;
    /**
     * Folder that CopyMediaTask and MoveMediaTask write into, under the source file's name. It
     * must be set before either task runs.
     */
    public String destinationDir;
    public AIHackyViewPager viewPager;
    /**
     * Static list that backs the pager. onCreate replaces it, and the tasks' main-thread callbacks
     * remove entries from it. For an image_type outside 0 to 4 it keeps whatever it held before.
     */
    public static ArrayList<AICustomMedia> mediaList;
    public AppCompatActivity activityContext = this;
    public TextView titleView;
    public Toolbar toolbar;
    public LinearLayout operationBar;
    /**
     * True while the toolbar and operation bar are shown. Both start GONE in onCreate, so the
     * initial false matches.
     */
    public boolean chromeVisible = false;
    /**
     * Flipped on each tap of a page's container view.
     */
    public boolean overlayToggled = false;
    /**
     * Formats the taken time in the detail dialog, with month names written in English whatever
     * the device locale.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy hh:mm:ss a", Locale.ENGLISH);
    /**
     * Reassigned from mediaList before each use in the menu actions, because a rename or delete
     * can leave it pointing at an old path.
     */
    public File currentFile;
    public ImagePagerAdapter imageAdapter;
    public String imageName;
    /**
     * Set after a delete, a move or a private move. ImagePagerAdapter.getCount clears it and
     * notifies the pager once.
     */
    public boolean needsRefresh = false;

    public AIShowImageActivityAI() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_activity_showimage);
        this.getWindow().setFlags(1024, 1024);

        AdManager.showInterstitialWithCounter(this);

        new PrivateMediaDbHelper(this.activityContext);
        // The launching intent must carry extras. positionKey gives the start index and defaults
        // to 0; types 0, 2 and 3 recompute it below.
        savedInstanceState = this.getIntent().getExtras();
        currentIndex = savedInstanceState.getInt(AlbumData.positionKey, 0);
        imageName = this.getIntent().getStringExtra("image_name");
        // Selects the source list: 1 is albumMedia, 0 is mediaItems, 2 is AlbumData.mediaList, 3
        // is videoList and 4 is currentMedia.
        int imageType = this.getIntent().getIntExtra("image_type", 0);
        LogHelper.logDebug("name:---" , imageType , "InterstitialAds");

        if(imageType == 1 || imageType == 0 )
        {
            Log.d("InterstitialAds","indeososoososososos");
        }

        runOnUiThread(UiRunnables.viewerOpened);
        ListLogger.log(AlbumData.albumMedia, new StringBuilder().append("totoal images ====="), "lplplpl");
        // Types 1 and 4 copy the whole list, so the index from positionKey is used as given.
        if (imageType == 1) {
            mediaList = new ArrayList();
            ArrayList<AICustomMedia> mediaListNew = new ArrayList();
            mediaListNew.addAll(AlbumData.albumMedia);
            mediaList = mediaListNew;
        } else if (imageType == 0) {
            // Types 0, 2 and 3 keep only the AICustomMedia entries and reset currentIndex to the
            // entry whose path equals image_name, counted among those kept. For example, [X, A, X,
            // B] with image_name equal to B's path gives mediaList [A, B] and currentIndex 1. If
            // paths repeat, the last match wins.
            mediaList = new ArrayList();
            for (int i = 0; i < AlbumData.mediaItems.size(); i++) {
                if (AlbumData.mediaItems.get(i) instanceof AICustomMedia) {
                    AICustomMedia media = (AICustomMedia) AlbumData.mediaItems.get(i);
                    mediaList.add(media);
                    if (mediaList.get(mediaList.size() - 1).getMediaPath().equals(imageName)) {
                        currentIndex = mediaList.size() - 1;
                    }
                }
            }
        } else if (imageType == 2) {
            mediaList = new ArrayList();
            for (int i2 = 0; i2 < AlbumData.mediaList.size(); i2++) {
                if (AlbumData.mediaList.get(i2) instanceof AICustomMedia) {
                    AICustomMedia media2 = (AICustomMedia) AlbumData.mediaList.get(i2);
                    mediaList.add(media2);
                    if (mediaList.get(mediaList.size() - 1).getMediaPath().equals(imageName)) {
                        currentIndex = mediaList.size() - 1;
                    }
                }
            }
        } else if (imageType == 3) {
            mediaList = new ArrayList();
            for (int i3 = 0; i3 < AlbumData.videoList.size(); i3++) {
                if (AlbumData.videoList.get(i3) instanceof AICustomMedia) {
                    AICustomMedia media3 = (AICustomMedia) AlbumData.videoList.get(i3);
                    mediaList.add(media3);
                    if (mediaList.get(mediaList.size() - 1).getMediaPath().equals(imageName)) {
                        currentIndex = mediaList.size() - 1;
                    }
                }
            }
        } else if (imageType == 4) {
            mediaList = new ArrayList();
            ArrayList<AICustomMedia> mediaList2 = new ArrayList();
            mediaList2.addAll(AlbumData.currentMedia);
            mediaList = mediaList2;
        }

        toolbar = (Toolbar) findViewById(R.id.packtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.packicon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titleView = (TextView) toolbar.findViewById(R.id.packtvTitle);
        titleView.setText("Image");

        viewPager = (AIHackyViewPager) findViewById(R.id.kpackviewpager);
        operationBar = (LinearLayout) findViewById(R.id.kpackllOperation);

        findViewById(R.id.packllPrivate).setOnClickListener(this);
        findViewById(R.id.kpackllEdit).setOnClickListener(this);
        findViewById(R.id.kpackllDelete).setOnClickListener(this);

        // Both bars start hidden, and the first tap on a photo shows them.
        toolbar.setVisibility(View.GONE);
        operationBar.setVisibility(View.GONE);
        // Any failure while building the pager is caught here, and the activity stays open with an
        // empty pager.
        try {
            initPager();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the pager only when mediaList has entries. currentIndex must be inside the list,
     * otherwise the exception is caught and no adapter is set.
     */
    public final void initPager() {
        try {
            Log.d("lplplpl", "totoal images init() =====" + mediaList.size());
            if (mediaList != null && mediaList.size() > 0) {
                currentFile = new File(mediaList.get(currentIndex).getMediaPath());
                imageAdapter = new ImagePagerAdapter();
                viewPager.setAdapter(imageAdapter);
                viewPager.setCurrentItem(currentIndex);
                // The listener is added after setCurrentItem, so the first page doesn't go through
                // onPageSelected. That is why the title is set by hand on the next line.
                viewPager.addOnPageChangeListener(new PageChangeListener(this));
                titleView.setText((new File(mediaList.get(viewPager.getCurrentItem()).getMediaPath())).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rewrites the _data column of the MediaStore image row matching path to destiFile.
     * MoveMediaTask uses it after a move, and failures are only logged.
     */
    public void updateMediaPath(String destiFile, String path) {
        ContentValues values = new ContentValues();
        try {
            values.put("_data", destiFile);
            getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, "_data=?", new String[]{path});
        } catch (Exception e) {
            ErrorLogger.log(e, TextBuilder.of("updateData: "), "update");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 500 is the request code of the set-as chooser started in onOptionsItemSelected. Its
        // result is only logged.
        if (requestCode == 500) {
            Log.d("cjeclfakf", "onactivity result called");
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after the back navigation has been handed to super. The set-as action
        // sets the same flag.
        AITabActivity.skipFirstCheck = true;
        Log.d("checkactivtiy", "onbackpress");
    }

    @Override
    public void onClick(View view) {
        // Every clicked view plays the bounce animation before its action runs.
        Animation animation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.bounce);
        view.startAnimation(animation);
        switch (view.getId()) {
            case R.id.packllPrivate:
                // When the "OneTimelotus" preference reads "0", the lock PIN screen opens instead,
                // tagged with callerScreen "ShowImage". Otherwise the page on screen is moved to
                // private storage.
                if (AppPrefs.getStringPref(this, "OneTimelotus").equals("0")) {
                    AICustomMedia media = mediaList.get(viewPager.getCurrentItem());
                    LockPinState.callerScreen = "ShowImage";
                    LockPinState.fromNavigation = false;
                    startActivity(new Intent(this, AISetLockPinActivity.class));
                    return;
                } else {
                    PrivateMediaTask privateMediaVAsyn = new PrivateMediaTask();
                    // The task reads only element 0 of this one-element array.
                    AICustomMedia[] selectedMedia = new AICustomMedia[]{mediaList.get(viewPager.getCurrentItem())};
                    privateMediaVAsyn.execute(selectedMedia);
                    return;
                }


            case R.id.kpackllEdit:
                // Entries of media type 3 are handled as videos: they have a play button and can't
                // be edited.
                if (mediaList.get(viewPager.getCurrentItem()).getMediaType() == 3) {
                    Toast.makeText(activityContext, "video can not edit", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(activityContext, AIEditPhotoActivity.class);
                // The editor gets the file path of the current pager item under "inputUrl".
                intent.putExtra("inputUrl", mediaList.get(viewPager.getCurrentItem()).getMediaPath());
                startActivity(intent);
                return;


            case R.id.kpackllDelete:
                try {
                    // Below Android Q, a Yes/No confirmation comes before the delete. On Q and
                    // above, DeleteMediaTask starts straight away.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
                        dialog1.setTitle("Alert");
                        dialog1.setMessage("Are you sure to delete selected files?");
                        dialog1.setCancelable(false);
                        // Yes starts the delete and then closes the dialog. The dialog isn't
                        // cancelable, so only these two buttons close it.
                        dialog1.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    DeleteMediaTask deleteMediaTask = new DeleteMediaTask();
                                    deleteMediaTask.execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog1.dismiss();
                            }
                        });

                        dialog1.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog1.dismiss();
                            }
                        });
                        dialog1.show();
                    } else {
                        try {
                            DeleteMediaTask deleteMediaTask = new DeleteMediaTask();
                            deleteMediaTask.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                return;

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu item) {
        this.getMenuInflater().inflate(R.menu.packmenu_fullimage2, item);
        return super.onCreateOptionsMenu(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.menu_slide:
                // The slideshow opens at the current pager item, passed under positionKey.
                Intent intent = new Intent(activityContext, AISlideShowActivity.class);
                intent.putExtra(AlbumData.positionKey, viewPager.getCurrentItem());
                startActivity(intent);
                break;

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.menu_move:
                // Folder picker for a move. The grid lists AlbumData.buckets, and a tapped folder
                // goes to ImageFolderSelectListener. "Create new" goes to
                // CreateFolderTransparentClickListener. The dialog isn't cancelable, so it closes
                // only through its own controls.
                final Dialog dialogMove = new Dialog(activityContext);
                dialogMove.setContentView(R.layout.ai_dialog_folder_list);
                dialogMove.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialogMove.setCancelable(false);
                ((TextView) dialogMove.findViewById(R.id.ktvCopyTitle)).setText(getString(R.string.moveto));
                dialogMove.findViewById(R.id.ktvCopyCancel).setOnClickListener(new DialogDismissClickListener(this, dialogMove));
                GridView folderGrid = (GridView) dialogMove.findViewById(R.id.lvFolder);
                folderGrid.setAdapter(new FolderListAdapter(activityContext, AlbumData.buckets));
                folderGrid.setOnItemClickListener(new ImageFolderSelectListener(this, dialogMove));
                dialogMove.findViewById(R.id.tvCreateNew).setOnClickListener(new CreateFolderTransparentClickListener(this, dialogMove));
                dialogMove.show();
                break;

            // Same layout as the move dialog, with the copy title and the copy listeners.
            case R.id.menu_copy:
                // custom dialog
                final Dialog dialogCopy = new Dialog(activityContext);
                dialogCopy.setContentView(R.layout.ai_dialog_folder_list);
                dialogCopy.getWindow().setBackgroundDrawable(new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
                dialogCopy.setCancelable(false);
                ((TextView) dialogCopy.findViewById(R.id.ktvCopyTitle)).setText(getString(R.string.menycopyto));
                dialogCopy.findViewById(R.id.ktvCopyCancel).setOnClickListener(new DialogDismissClickListener(this, dialogCopy));
                GridView folderGrid2 = (GridView) dialogCopy.findViewById(R.id.lvFolder);
                folderGrid2.setAdapter(new FolderListAdapter(activityContext, AlbumData.buckets));
                folderGrid2.setOnItemClickListener(new ImageFolderItemClickListener(this, dialogCopy));
                dialogCopy.findViewById(R.id.tvCreateNew).setOnClickListener(new CreateFolderDialogClickListener(this, dialogCopy));
                dialogCopy.show();
                break;

            case R.id.menu_detail:
                final Dialog kDialogDetail = new Dialog(activityContext);
                kDialogDetail.setContentView(R.layout.ai_dialog_imagedetail);
                try {
                    currentFile = new File(mediaList.get(currentIndex).getMediaPath());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the dimensions are read into outWidth and outHeight, without decoding
                    // pixels. A file BitmapFactory can't decode, such as a video, leaves no usable
                    // size, so the next block hides those rows for type 3.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(mediaList.get(currentIndex).getMediaPath(), options);
                    ((TextView) kDialogDetail.findViewById(R.id.packtvTitleFinal)).setText(currentFile.getName());
                    ((TextView) kDialogDetail.findViewById(R.id.packtvTimeAns)).setText(dateFormat.format(new Date(mediaList.get(currentIndex).getMediaTakenMilli())));
                    ((TextView) kDialogDetail.findViewById(R.id.packtvSizeAns)).setText(AppState.formatSize(currentFile.length()));
                    ((TextView) kDialogDetail.findViewById(R.id.packtvWidthAns)).setText("" + options.outWidth);
                    ((TextView) kDialogDetail.findViewById(R.id.packtvHeightAns)).setText("" + options.outHeight);
                    ((TextView) kDialogDetail.findViewById(R.id.packtvPathAns)).setText(currentFile.getAbsolutePath());
                    if (mediaList.get(currentIndex).getMediaType() == 3) {
                        kDialogDetail.findViewById(R.id.rlWidth).setVisibility(View.GONE);
                        kDialogDetail.findViewById(R.id.packrlHeight).setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                kDialogDetail.findViewById(R.id.packtvInfoClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        kDialogDetail.dismiss();
                    }
                });
                kDialogDetail.show();
                break;

            case R.id.menu_rename:
                // The dialog opens with the current name minus its extension, and the extension is
                // added back on confirm.
                final Dialog renameDialog = new Dialog(activityContext);
                renameDialog.setContentView(R.layout.ai_dialog_rename);
                TextView cancel = (TextView) renameDialog.findViewById(R.id.packtvCopyCancel);
                TextView confirm = (TextView) renameDialog.findViewById(R.id.packtvDialogConfirm);
                EditText editText = (EditText) renameDialog.findViewById(R.id.packtvRename);

                try {
                    currentFile = new File(mediaList.get(currentIndex).getMediaPath());
                    // For "IMG_1.jpg", lastIndexOf gives 5 and the name becomes "IMG_1". A name
                    // without a dot makes substring throw, the exception is caught and the field
                    // stays empty.
                    String name = currentFile.getName().substring(0, currentFile.getName().lastIndexOf("."));
                    editText.setText(name);
                    // Puts the cursor at the end of the prefilled name.
                    editText.setSelection(name.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        renameDialog.dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            String name = editText.getText().toString();
                            // An empty name keeps the dialog open with an error on the field.
                            if (name.isEmpty()) {
                                editText.requestFocus();
                                editText.setError("Image name can not be empty!");
                            } else {
                                // The new name is the typed text plus the old extension, so typing
                                // "Trip" for "IMG_1.jpg" asks for "Trip.jpg". renameMedia returns
                                // the new path, or null when the rename fails.
                                String path = FileOperations.renameMedia(activityContext, mediaList.get(currentIndex), name + currentFile.getName().substring(currentFile.getName().lastIndexOf("."), currentFile.getName().length()));
                                if (path != null) {
                                    // Updating the entry in place keeps the pager and later menu
                                    // actions on the renamed file.
                                    mediaList.get(currentIndex).setMediaPath(path);
                                    titleView.setText(new File(path).getName());
                                    renameDialog.dismiss();
                                    if (VideoMomentFragment.recyclerView != null) {

                                    }
                                } else {
                                    Toast.makeText(activityContext, "Try different name", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                renameDialog.show();
                break;

            case R.id.menu_setas:
                try {
                    AITabActivity.skipFirstCheck = true;
                    Log.d("checkactivity", "clcikced");
                    currentFile = new File(mediaList.get(currentIndex).getMediaPath());
                    // Hands the current file to another app through a chooser, as an image.
                    Intent intent1 = new Intent("android.intent.action.ATTACH_DATA");
                    Uri setAsUri;
                    try {
                        // As for share: the plain file Uri where the FileProvider has no root for the file.
                        setAsUri = FileProvider.getUriForFile(activityContext, FileOperations.FILE_PROVIDER_AUTHORITY, currentFile);
                    } catch (IllegalArgumentException e) {
                        setAsUri = Uri.fromFile(currentFile);
                    }
                    intent1.setDataAndType(setAsUri, "image/*");
                    intent1.putExtra("mimeType", "image/*");
                    intent1.addFlags(1);
                    // The chooser's result comes back to onActivityResult with request code 500.
                    startActivityForResult(Intent.createChooser(intent1, "Set as:"), 500);
                } catch (Exception e) {
                    ErrorLogger.log(e, TextBuilder.of("Exception:---"), "checkactivity");
                }
                // Returns at once, so super.onOptionsItemSelected isn't called for this item.
                return true;

            case R.id.menu_share:
                // The page shown now: a rename or delete since the last page change left currentFile behind.
                currentFile = new File(mediaList.get(currentIndex).getMediaPath());
                ArrayList<Uri> shareUris = new ArrayList<>();
                try {
                    // Uses a FileProvider content Uri, and falls back to a plain file Uri when
                    // that throws.
                    shareUris.add(FileProvider.getUriForFile(activityContext, FileOperations.FILE_PROVIDER_AUTHORITY, currentFile));
                } catch (Exception e) {
                    e.printStackTrace();
                    shareUris.add(Uri.fromFile(currentFile));
                }
                FileOperations.shareFiles(activityContext, shareUris);
                break;
        }

        // Every case except set-as ends here and passes the item on to super.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty lastSavedPath names a file saved by the photo editor. It is looked up among
        // MediaStore images and videos, newest modified first, and added to the shared lists.
        if (!AIPackEditPhotoFragment.lastSavedPath.equals("")) {
            // Columns needed to build an AICustomMedia for each row.
            String[] projection = new String[]{"_id", "_data", "media_type", "datetaken", "bucket_id", "bucket_display_name"};
            Uri VAULT_URI = MediaStore.Files.getContentUri("external");
            String SELECTION = "media_type=1";
            String[] SELECTION_ARGS = null;
            SELECTION += " OR media_type=3";
            Cursor cursor = this.getContentResolver().query(VAULT_URI, projection, SELECTION, SELECTION_ARGS, "date_modified DESC");

            try {
                if (cursor.moveToFirst()) {
                    Calendar calendar = Calendar.getInstance();
                    while (!cursor.isAfterLast()) {
                        // Rows whose file no longer exists on disk are skipped.
                        File file = new File(cursor.getString(cursor.getColumnIndex("_data")));
                        if (file.exists()) {
                            long time = cursor.getLong(cursor.getColumnIndex("datetaken"));
                            calendar.setTimeInMillis(time);
                            // The date label uses the "dd MMM yyyy" form of datetaken.
                            AICustomMedia media = new AICustomMedia(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("media_type")), time, DateFormat.format("dd MMM yyyy", calendar).toString(), cursor.getString(cursor.getColumnIndex("bucket_id")), cursor.getString(cursor.getColumnIndex("bucket_display_name")), cursor.getString(cursor.getColumnIndex("_data")));
                            if (media.getMediaPath().equals(AIPackEditPhotoFragment.lastSavedPath)) {
                                Log.e("getTodayDataMedia: ", media.getMediaPath());
                                // Inserted at index 0 so the new file heads allMediaList,
                                // recentMediaList and albumMedia.
                                AlbumData.allMediaList.add(0, media);
                                AlbumData.recentMediaList.add(0, media);
                                AlbumData.albumMedia.add(0, media);
                                String date;
                                SimpleDateFormat sfd = FileOperations.dateFormat;
                                // The saved recent date goes through a format and parse round trip
                                // with FileOperations.dateFormat, so the comparison below uses
                                // only what that pattern keeps.
                                date = sfd.format(AppPrefs.getRecentDate(this));
                                ParsePosition parsePosition = new ParsePosition(0);
                                Date date1 = FileOperations.dateFormat.parse(date, parsePosition);
                                Date date2 = date1;
                                Calendar calendarkkk = Calendar.getInstance();
                                calendarkkk.setTime(date1);
                                // Sets the end of the window: 3 is added to Calendar field 5 of
                                // the saved date.
                                calendarkkk.add(5, 3);
                                date1 = new Date(calendarkkk.getTimeInMillis());
                                sfd = FileOperations.dateFormat;
                                Date newDate = sfd.parse(sfd.format(date1));
                                String mediaPathkk = media.getMediaPath();
                                Date lastModified = new Date(new File(mediaPathkk).lastModified());
                                SimpleDateFormat sfdkk = FileOperations.dateFormat;
                                // The file's last-modified time is reduced the same way, so both
                                // ends and the value are compared at the same precision.
                                Date modifiedDay = sfdkk.parse(sfdkk.format(lastModified));
                                // The window includes both ends: the item is marked new when its
                                // modified day falls from the saved date through the shifted end
                                // date.
                                if(modifiedDay.compareTo(date2) >= 0 && modifiedDay.compareTo(newDate) <= 0) {
                                    superCustomMediaNew customMedia = new superCustomMediaNew();
                                    customMedia.setMediaId(media.getMediaId());
                                    customMedia.setMediaBucketId(media.getMediaBucketId());
                                    customMedia.setMediaParent(media.getMediaParent());
                                    customMedia.setMediaPath(media.getMediaPath());
                                    customMedia.setMediaType(media.getMediaType());
                                    customMedia.setSelected(media.isSelected());
                                    customMedia.setMediaTakenMilli(media.getMediaTakenMilli());
                                    customMedia.setMediaTakenTime(media.getMediaTakenTime());
                                    // Flags the copy so views that read newMediaList can mark it
                                    // as new.
                                    customMedia.setNew(true);
                                    AlbumData.newMediaList.add(customMedia);
                                }
                                // Stops at the first row matching lastSavedPath, so the file is
                                // added once per scan.
                                break;
                            }
                        }
                        cursor.moveToNext();
                    }

                    // Runs after each scan that found at least one row, whether or not the saved
                    // file was among them.
                    this.runOnUiThread(new MediaRefreshRunnable());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed in finally, on both success and failure.
                cursor.close();
            }

        }

        // Refreshes the pager on every resume, so changes made in other screens show up.
        if(imageAdapter!=null)
        {
            imageAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Deletes the page on screen. onPreExecute opens the database helper and a modal progress
     * dialog. doInBackground deletes the file and its favorite row. onPostExecute removes the
     * entry from mediaList and the AlbumData lists on the main thread.
     */
    public class DeleteMediaTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;
        PrivateMediaDbHelper progressHelper;

        DeleteMediaTask() {
        }

        protected Void doInBackground(Void... params) {
            try {
                new ArrayList();
                // Reloads the index from the pager, so the entry deleted is the one on screen when
                // the task runs.
                currentIndex = viewPager.getCurrentItem();

                FileOperations.deleteMedia(activityContext, mediaList.get(currentIndex));

                Log.d("POSITIONCHECK", "pos-" + currentIndex + "--" + mediaList.size());
                // Runs only after deleteMedia returns. If deleteMedia throws, the favorite row
                // stays and the exception is caught.
                progressHelper.removeFavorite(mediaList.get(currentIndex).getMediaId());
                Log.d("POSITIONCHECK", "pos-" + currentIndex + "--" + mediaList.size());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closes the helper opened in onPreExecute.
            progressHelper.close();


            Toast.makeText(activityContext, getString(R.string.toastdelete), Toast.LENGTH_SHORT).show();

            FileOperations.refreshMedia(AIShowImageActivityAI.this);

            progressDialog.dismiss();

            // The entry leaves the pager's list on the main thread, where the pager reads it.
            AICustomMedia deletedMedia = mediaList.remove(currentIndex);

            // After the removal, an index equal to the size means the deleted entry was the last
            // page, and the viewer closes. With 3 entries and currentIndex 2, the size drops to 2
            // and finish runs.
            if (currentIndex == mediaList.size()) {
                finish();
            }
            // The pager's next getCount sees this flag and notifies once more.
            needsRefresh = true;
            try {
                if (VideoMomentFragment.recyclerView != null) {

                }

                // Entries are matched by media id, not by object, because these lists can hold
                // different objects for the same media.
                if (AlbumData.albumMedia.size() > 0) {
                    // albumMedia and allMediaList drop the entries with the deleted media id.
                    removeByMediaId(AlbumData.albumMedia, deletedMedia.getMediaId());
                }


                // Gives the album screen's adapter the updated lists when that adapter exists.
                AIAlbumItemActivity.AlbumAdapter albumAdapter = AIAlbumItemActivity.albumAdapter;
                if (albumAdapter != null) {
                    albumAdapter.setData(AlbumData.albumMedia,AlbumData.newMediaList);
                }

                if (AlbumData.allMediaList.size() > 0) {
                    removeByMediaId(AlbumData.allMediaList, deletedMedia.getMediaId());
                }

                imageAdapter.notifyDataSetChanged();



            } catch (Exception e) {
                ErrorLogger.log(e, TextBuilder.of("delete catch--"), "PackShowImageActivity");
            }


        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressHelper = new PrivateMediaDbHelper(activityContext);
            progressDialog = new Dialog(activityContext, R.style.CustomDialogStyle);
            progressDialog.setContentView(R.layout.ai_dialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    /**
     * Builds one page per mediaList entry: a PhotoView for the image or video thumbnail, plus a
     * play button for type 3 entries.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        ImagePagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // The page object is the inflated View, so removing it from the container frees the
            // page.
            viewGroup.removeView((View) obj);
        }

        @Override
        public int getCount() {
            // Consumes needsRefresh. The notifyDataSetChanged here calls getCount again, but the
            // flag is already false, so this doesn't loop.
            if (needsRefresh) {
                needsRefresh = false;
                notifyDataSetChanged();
            }
            return mediaList != null ? mediaList.size() : 0;
        }

        @Override
        public int getItemPosition(Object obj) {
            // The position of a page object found in mediaList is its index there. Any other
            // object gets -2, PagerAdapter.POSITION_NONE, and the pager rebuilds that page on the
            // next notifyDataSetChanged.
            if (mediaList.contains(obj)) {
                return mediaList.indexOf(obj);
            }
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // Inflated without a parent. The view is added to the container only at the end of
            // this method.
            View view = LayoutInflater.from(activityContext).inflate(R.layout.ai_layout_showimageitem, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.packphotoView);
            ImageView imageView = (ImageView) view.findViewById(R.id.kpackivVideo);
            ((RelativeLayout) view.findViewById(R.id.container)).setOnClickListener(new View.OnClickListener() {
                // Each tap on the container flips overlayToggled and does nothing else.
                public void onClick(View view) {
                    if (overlayToggled) {
                        Log.d("Checkactivitiyyy", "if condition");
                        overlayToggled = false;
                        return;
                    }
                    Log.d("Checkactivitiyyy", "else condition");
                    overlayToggled = true;

                }
            });
            // Type 3 entries show the play button and turn off zoom, and tapping the button plays
            // the file at that position.
            if (mediaList.get(i).getMediaType() == 3) {
                imageView.setVisibility(View.VISIBLE);
                photoView.setZoomable(false);
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        FileOperations.playVideo(activityContext, mediaList.get(i).getMediaPath());
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
            }
            // Glide loads the file from its path at a requested size of 800 by 800 and puts it
            // into the PhotoView.
            Glide.with(viewGroup.getContext()).load(mediaList.get(i).getMediaPath()).override(800, 800).into(photoView);
            // A tap on the photo shows or hides the toolbar and the operation bar together,
            // tracked by chromeVisible.
            photoView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (chromeVisible) {
                        toolbar.setVisibility(View.GONE);
                        operationBar.setVisibility(View.GONE);
                        chromeVisible = false;
                        return;
                    }
                    toolbar.setVisibility(View.VISIBLE);
                    operationBar.setVisibility(View.VISIBLE);
                    chromeVisible = true;
                }
            });
            viewGroup.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The page object is the view itself, so identity decides the match.
            return view == obj;
        }
    }


    /** Drops every entry of list with the given media id. */
    private static void removeByMediaId(List<AICustomMedia> list, int mediaId) {
        // Walks from the end, so a removal doesn't shift entries not yet checked. With ids [7, 7,
        // 9] and mediaId 7, indexes 1 and 0 are both removed and [9] remains.
        for (int index = list.size() - 1; index >= 0; index--) {
            if (mediaId == list.get(index).getMediaId()) {
                list.remove(index);
            }
        }
    }

    /**
     * Copies the selected file into AlbumData.privatePath under the same name, numbered when
     * that name is taken. It then deletes the original and drops the page. Returns "success" or
     * "fail" for onPostExecute.
     */
    public class PrivateMediaTask extends AsyncTask<AICustomMedia, Void, String> {
        /**
         * Progress dialog shown from onPreExecute until onPostExecute.
         */
        Dialog progressDialog;
        PrivateMediaDbHelper progressHelper;
        /**
         * The entry removed from the on-screen list once its original is deleted.
         */
        AICustomMedia movedMedia;
        /**
         * The result of deleteMedia. onPostExecute removes the entry only when it is true.
         */
        boolean originalDeleted;

        PrivateMediaTask() {
        }

        protected String doInBackground(AICustomMedia[] selectedMedia) {
            try {
                new ArrayList();

                File sfile = new File((selectedMedia[0]).getMediaPath());
                File destiFolder = new File(AlbumData.privatePath);
                // mkdirs also creates missing parent folders of privatePath.
                if (!destiFolder.exists()) {
                    destiFolder.mkdir();
                    destiFolder.mkdirs();
                }

                File file2 = PrivateMediaDbHelper.uniqueFile(new File(destiFolder + File.separator + sfile.getName()));
                // The original is deleted only after a successful copy whose target exists. A copy
                // that fails without throwing leaves the original alone and still returns
                // "success".
                if ((FileOperations.copyFile(sfile.getAbsolutePath(), file2.getAbsolutePath())) && file2.exists()) {
                    try {

                        // The index is reloaded from the pager here, so the removed page is the one
                        // on screen now. onPostExecute takes it out of mediaList.
                        currentIndex = viewPager.getCurrentItem();
                        movedMedia = mediaList.get(currentIndex);
                        // The task records whether the original was removed, so the entry isn't
                        // dropped from the lists when the delete fails.
                        originalDeleted = FileOperations.deleteMedia(activityContext, movedMedia);
                        needsRefresh = originalDeleted;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.d("AddPrivateFull", "success--");
                return "success";
            } catch (Exception ex) {
                ex.printStackTrace();
                ErrorLogger.log(ex, new StringBuilder().append("ex--"), "AddPrivateFull");
                return "fail";
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressHelper.close();
            // A "fail" result skips the toast, the refresh and the list updates, and only closes
            // the progress dialog.
            if (result.equalsIgnoreCase("success")) {
                Toast.makeText(activityContext, getString(R.string.toastprivate), Toast.LENGTH_SHORT).show();
                FileOperations.refreshMedia(AIShowImageActivityAI.this);

                if (VideoMomentFragment.recyclerView != null) {

                }

                Log.d("lplplpl", TextBuilder.of("post call----").append(AlbumData.albumMedia.size()).toString());
                Log.d("lplplpl", "post position----" + currentIndex);
                // Removes the moved entry, once its original is deleted, from mediaList and, by
                // media id, from albumMedia. The pager's getCount clears needsRefresh, so the
                // task keeps its own result.
                if (movedMedia != null && originalDeleted) {
                    // Removed by object, not by index, so the entry goes even if the pager moved
                    // while the task ran.
                    mediaList.remove(movedMedia);
                    removeByMediaId(AlbumData.albumMedia, movedMedia.getMediaId());
                }
                // After the removal: on the last page the refresh selects the page before, which
                // moves currentIndex.
                imageAdapter.notifyDataSetChanged();

                // Closes the viewer once the list is empty.
                if (mediaList == null || mediaList.size() <= 0) {
                    finish();
                }

            }
            // Dismissed on both results, so the modal dialog never stays open.
            progressDialog.dismiss();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressHelper = new PrivateMediaDbHelper(activityContext);
            progressDialog = new Dialog(activityContext, R.style.CustomDialogStyle);
            progressDialog.setContentView(R.layout.ai_dialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    /**
     * Copies the file on screen into destinationDir under the same name. When the copy exists, it
     * is scanned and given a MediaStore image row. mediaList isn't changed.
     */
    public class CopyMediaTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;
        File copiedFile;

        CopyMediaTask() {
        }

        protected Void doInBackground(Void... params) {
            try {

                // Reloads the index from the pager, so the copy is of the page on screen when the
                // task runs.
                currentIndex = viewPager.getCurrentItem();
                File sfile = new File(mediaList.get(currentIndex).getMediaPath());

                copiedFile = new File(destinationDir, sfile.getName());

                // Scanning and inserting the record happen only when copyFile reports success and
                // the target exists.
                if (FileOperations.copyFile(sfile.getAbsolutePath(), copiedFile.getAbsolutePath())) {
                    if (copiedFile.exists()) {
                        FileOperations.scanFile(activityContext, copiedFile);
                        insertImageRecord(AIShowImageActivityAI.this, copiedFile.getAbsolutePath());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            imageAdapter.notifyDataSetChanged();
            Toast.makeText(activityContext, getString(R.string.toastcopy), Toast.LENGTH_SHORT).show();

            FileOperations.refreshMedia(AIShowImageActivityAI.this);

            progressDialog.dismiss();

            // A copy doesn't shrink mediaList, so this closes the viewer only if currentIndex
            // already equals the list size.
            if (currentIndex == mediaList.size()) {
                finish();
            }



        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Built with the default dialog style, unlike the progress dialogs of the delete and
            // private tasks.
            progressDialog = new Dialog(activityContext);
            progressDialog.setContentView(R.layout.ai_dialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    /**
     * Moves the file on screen into destinationDir by copying it, scanning the copy, deleting the
     * original and pointing the MediaStore row at the new path. onPostExecute drops the entry from
     * mediaList and the AlbumData lists.
     */
    public class MoveMediaTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;
        PrivateMediaDbHelper progressHelper;
        /**
         * Set only when the move went through. onPostExecute uses it to find the entries to drop.
         */
        AICustomMedia movedMedia;

        MoveMediaTask() {
        }

        protected Void doInBackground(Void... params) {
            try {
                new ArrayList();

                currentIndex = viewPager.getCurrentItem();
                File sfile = new File(mediaList.get(currentIndex).getMediaPath());

                File destinationFile = new File(destinationDir, sfile.getName());

                // A destination equal to the source path skips the whole move, so the file isn't
                // copied onto itself and then deleted.
                if (!destinationFile.getAbsolutePath().equals(sfile.getAbsolutePath())) {
                    if (FileOperations.copyFile(sfile.getAbsolutePath(), destinationFile.getAbsolutePath())) {
                        if (destinationFile.exists()) {
                            FileOperations.scanFile(activityContext, destinationFile);
                            // The original is deleted only after the copy exists.
                            FileOperations.deleteMedia(activityContext, mediaList.get(currentIndex));
                            needsRefresh = true;

                            // The entry is kept so onPostExecute can remove it on the main thread.
                            // Entries in the AlbumData lists are matched by media id.
                            movedMedia = mediaList.get(currentIndex);

                            // Runs after the delete and rewrites the row whose _data still holds
                            // the old path.
                            updateMediaPath(destinationFile.getAbsolutePath(), sfile.getAbsolutePath());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressHelper.close();
            FileOperations.refreshMedia(AIShowImageActivityAI.this);

            // When movedMedia is null, the move didn't happen, and mediaList, allMediaList and
            // albumMedia stay as they were.
            if (movedMedia != null) {
                int mediaId = movedMedia.getMediaId();

                // Drops entries with the moved media id from allMediaList.
                for (int index=0;index<AlbumData.allMediaList.size();index++){

                    if (mediaId == AlbumData.allMediaList.get(index).getMediaId()){
                        AlbumData.allMediaList.remove(index);
                    }
                }

                // Same removal by media id for albumMedia.
                for (int index=0;index<AlbumData.albumMedia.size();index++){

                    if (mediaId == AlbumData.albumMedia.get(index).getMediaId()){
                        AlbumData.albumMedia.remove(index);
                    }
                }

                mediaList.remove(movedMedia);
            }

            // Gives the album screen's adapter the updated lists when that adapter exists.
            AIAlbumItemActivity.AlbumAdapter albumAdapter = AIAlbumItemActivity.albumAdapter;
            if (albumAdapter != null) {
                albumAdapter.setData(AlbumData.albumMedia,AlbumData.newMediaList);
            }

            imageAdapter.notifyDataSetChanged();
            progressDialog.dismiss();

            // An index equal to the new size means the moved entry was the last page, and the
            // viewer closes.
            if (currentIndex == mediaList.size()) {
                finish();
            }

            Toast.makeText(activityContext, getString(R.string.toastmove), Toast.LENGTH_SHORT).show();
            // Closes the viewer when no entries remain.
            if (mediaList.size() <= 0) {
                finish();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressHelper = new PrivateMediaDbHelper(activityContext);
            progressDialog = new Dialog(activityContext);
            progressDialog.setContentView(R.layout.ai_dialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    /**
     * Inserts a MediaStore image row that holds only the file path. CopyMediaTask calls it for the
     * new copy, and failures are only logged.
     */
    public static void insertImageRecord(AIShowImageActivityAI activity, String path) {
        try {
            final ContentValues values = new ContentValues();
            values.put("_data", path);
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            ErrorLogger.log(e, TextBuilder.of("broadcastUri: "), "insert");
        }
    }

}
