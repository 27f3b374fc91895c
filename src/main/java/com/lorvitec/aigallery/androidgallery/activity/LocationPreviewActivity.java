/*
 * Shows a swipeable full-screen preview of images and lets the user rotate, flip, save, rename,
 * share, delete or move the current one. The images are either the image files (and their .crypt
 * counterparts) in the folder of a given file, or the image entries already loaded in
 * ActivitySelectedLocation.listItems. onCreate fills albums, the list behind the ViewPager, and
 * every later action finds its target through the pager's current item. Most actions that change
 * files also update the database helper, the FileHelper index, the shared GalleryData.items and,
 * in location mode, ActivitySelectedLocation.listItems, and then set the isFolderChangedlotus
 * preference. Rotations and flips work only on currentBitmap, and only the save action writes an
 * edited image to disk. Returning from the editor activity rebuilds albums from the folder of the
 * editor's last saved file.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.animation.Animator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.model.AdItem;
import com.lorvitec.aigallery.androidgallery.model.AllImageAlbum;
import com.lorvitec.aigallery.androidgallery.model.ChangedDirectoryLoc;
import com.lorvitec.aigallery.androidgallery.model.HeaderModel;
import com.lorvitec.aigallery.androidgallery.model.ModelContentItem;
import com.lorvitec.aigallery.androidgallery.model.ModelListItems;
import com.google.gson.Gson;
import com.ads.admob.AdManager;
import com.ads.admob.AlbumData;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.DatabaseHelper;
import com.ads.admob.FileHelper;
import com.ads.admob.FileOperations;
import com.ads.admob.FileUtils;
import com.ads.admob.GalleryData;
import com.ads.admob.PhotoPagerAdapter;
import com.ads.admob.MediaLocationLoader;
import com.ads.admob.PrivateMediaDbHelper;
import com.google.gson.reflect.TypeToken;
import com.ads.admob.WindowUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acts as its own View.OnClickListener: it hands itself to every PhotoPagerAdapter it builds as
 * the last constructor argument, and onClick reacts only to views whose id is image. Most fields
 * are public, and both the menu handlers and the inner PrivateMoveTask read and write them.
 */
public class LocationPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public Dialog infoDialog;
    public ViewPager viewPager;
    public LinearLayout optionsLayout;
    public LinearLayout privateButton, editButton, deleteButton, shareButton;
    public Menu optionsMenu;
    /**
     * File names collected alongside albums in folder mode only, at the same indexes. onCreate
     * uses it once, to turn the image_name extra into a start index. In location mode it stays
     * empty.
     */
    public ArrayList<String> imageNames = new ArrayList<>();
    /**
     * Backing list of the ViewPager. Every action finds its target with
     * albums.get(viewPager.getCurrentItem()). After any insert into or removal from this list,
     * adapter.notifyDataSetChanged must run before the pager is moved or the title is rebuilt from
     * its size.
     */
    public ArrayList<AllImageAlbum> albums = new ArrayList<>();
    /**
     * Index used for the one-based title counter. onPageSelected keeps it in step with the pager,
     * but some actions also set it directly: to 0 after a menu delete or a vault move, and to the
     * last index after an editor result.
     */
    public int currentPosition = 0;
    /**
     * True while the bars are hidden. onCreate hides both bars at start while this flag is still
     * true, so the first tap on the image shows them and sets it to false, and the next tap hides
     * them again.
     */
    public boolean barsShown = true;
    public String folderName;
    /**
     * Adapter built in onCreate; the delete, rename, save and private-move paths refresh the pager
     * through this reference after changing albums.
     */
    public PhotoPagerAdapter adapter;
    /**
     * Running rotation angle in degrees. Clockwise steps add to it and anticlockwise steps
     * subtract. It goes back to 0 when a clockwise step reaches exactly 360 or an anticlockwise
     * step reaches exactly -360, and on a page change. Each step turns currentBitmap by its own
     * angle only, since that bitmap already carries the earlier turns.
     */
    public float rotation = 0;
    /**
     * Opened once in onCreate. The delete, rename and vault actions and PrivateMoveTask look rows
     * up with getLocationByPath and read the pathlotus, idlotus and typelotus columns from the
     * returned cursor.
     */
    public DatabaseHelper database;
    /**
     * Bitmap that edits start from. It is decoded from the current page only while null; after
     * that each edit replaces it with its own result. A page change resets it to null.
     */
    public Bitmap currentBitmap = null;

    /**
     * Media index helper. Its removeMedia, addMedia, updateMediaPath and getBucketId calls take a
     * type string, img or vid, at each call site.
     */
    public FileHelper mediaIndexer;
    /**
     * Editor on the default shared preferences, created once in onCreate and reused by every
     * action. Each write through it is followed by apply, which stores the change asynchronously
     * without blocking the UI thread.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * List decoded from the JSON under icdirlotus in onCreate, or an empty list when that key is
     * absent. Save, rename, menu delete and vault each append currentDirectory and write the whole
     * list back. The delete button first replaces it with a fresh decode of icdirlotus or
     * vcdirlotus.
     */
    public ArrayList<ChangedDirectoryLoc> directoryLocs;

    /**
     * Name tag set by the most recent rotate or flip, which the save action puts between the base
     * name and the extension. Neither a page change nor a save clears it.
     */
    public String editSuffix = "";
    /**
     * Path from the folder_path extra. The code treats it as the path of an image file: its parent
     * directory is the folder that gets listed. In location mode it is looked up in locationPaths
     * to choose the start page.
     */
    public String folderPath;
    /**
     * Entry for the parent folder of folderPath. onCreate fills it with the folder name, the
     * bucket id from FileHelper and existed set to true. Each save, rename, menu delete and vault
     * move appends this same instance to directoryLocs, so repeated actions add repeated entries.
     */
    public ChangedDirectoryLoc currentDirectory = new ChangedDirectoryLoc();

    /**
     * Latest directory listing, kept from onCreate or onActivityResult. Its length is written into
     * each album as the total image count, so that count also includes files that are not images.
     */
    public File[] files;

    /**
     * Image paths collected in location mode, at the same indexes as albums. onCreate finds
     * folderPath in this list to pick the first page.
     */
    public ArrayList<String> locationPaths = new ArrayList<>();

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Acts only on the editor's RESULT_OK for request code 2 with file_saved_after_editing_result
        // true. It rebuilds albums from the folder of the editor's last save with the same image
        // extensions as the folder listing and moves to the last page.
        if (i2 == android.app.Activity.RESULT_OK && i == 2 && intent.getBooleanExtra("file_saved_after_editing_result", false)) {
            albums.clear();
            // lastSavedPath is a static field of the editor fragment. Its parent directory becomes
            // the folder listed here, in place of the one opened in onCreate.
            String newFolderPath = new File(AIPackEditPhotoFragment.lastSavedPath).getParent();
            folderName = new File(newFolderPath).getName();
            Log.d("foldername", "onActivityResult: " + folderName + "---->" + newFolderPath);
            File dir = new File(newFolderPath);
            files = dir.listFiles();
            // Unlike onCreate, this listing takes only plain image extensions. It skips .crypt
            // files and leaves imageNames unchanged.
            for (int j = 0; j < files.length; j++) {
                if (FileUtils.hasExtension(files[j], ".jpg") || FileUtils.hasExtension(files[j], ".jepg") || FileUtils.hasExtension(files[j], ".png") || FileUtils.hasExtension(files[j], ".gif") || FileUtils.hasExtension(files[j], ".webp")) {
                    AllImageAlbum album = new AllImageAlbum();
                    album.setTitle(files[j].getName());
                    album.setSize(String.valueOf(files[j].length()));
                    album.setLast_modified(String.valueOf(files[j].lastModified()));
                    album.setBucket(files[j].getParentFile().getName());
                    album.setTotalImages(String.valueOf(files.length));
                    album.setPathOfBucket(dir.getAbsolutePath());
                    album.setPath(files[j].getAbsolutePath());
                    album.setChecked(false);
                    albums.add(album);
                }

                // The sort and the pager setup below sit inside the file loop, so they run after
                // each listed file, including files that are not images. The last pass leaves
                // albums sorted and the pager on its last item. The comparison works on the
                // last-modified values as strings, character by character, so values of the same
                // length sort oldest first.
                Collections.sort(albums, new Comparator<AllImageAlbum>() {
                    @Override
                    public int compare(AllImageAlbum o1, AllImageAlbum o2) {
                        return o1.getLast_modified().compareTo(o2.getLast_modified());
                    }
                });

                // The title reads N/N, for example 12/12, because the page set next is the last
                // one, at index albums.size() - 1.
                getSupportActionBar().setTitle(albums.size() + "/" + albums.size());
                currentPosition = albums.size() - 1;
                viewPager.setAdapter(new PhotoPagerAdapter(this, albums, this));
                viewPager.setCurrentItem(albums.size() - 1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only taps on views with the image id toggle the bars. The flag is flipped after the
        // animations start; see barsShown for what its value means.
        if (view.getId() == R.id.image) {
            if (barsShown) {
                setBarsVisible(true);
                barsShown = false;
            } else {
                setBarsVisible(false);
                barsShown = true;
            }
        }
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.ai_activity_preview);
        AdManager.showInterstitialWithCounter(this);
        toolbar = findViewById(R.id.ktoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The three extras read here are folder_name, folder_path (used as a file path, see
        // folderPath) and the start position, which defaults to 0 when absent.
        folderName = getIntent().getStringExtra("folder_name");
        folderPath = getIntent().getStringExtra("folder_path");
        currentPosition = getIntent().getIntExtra("position", 0);

        mediaIndexer = new FileHelper(this);

        prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        SharedPreferences savedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Earlier folder changes are kept as a Gson JSON array under icdirlotus. A missing key
        // makes getString return null, and Gson returns null for null input, so the check below
        // falls back to an empty list.
        String oldDirecotriesJson = savedPrefs.getString("icdirlotus", null);
        Type dType = new TypeToken<ArrayList<ChangedDirectoryLoc>>() {
        }.getType();
        directoryLocs = new Gson().fromJson(oldDirecotriesJson, dType);
        if (directoryLocs == null)
            directoryLocs = new ArrayList<>();

        // The folder that currentDirectory describes is the directory holding the opened file, not
        // a path given separately.
        File folderFile = new File(folderPath).getParentFile();
        currentDirectory.setFolder(folderFile.getName());
        String bucketId = null;
        // A failure to resolve the bucket id is only logged. The entry then keeps a null folder id
        // but is still marked as existed.
        try {
            bucketId = mediaIndexer.getBucketId(folderPath, folderFile.getName(), "img");
        } catch (Exception ex) {
            Log.d("Preiview_bucketId", "storeImage: " + ex.toString());
        }
        currentDirectory.setFolderId(bucketId);
        currentDirectory.setExisted(true);
        database = new DatabaseHelper(this);
        database.open();
        optionsLayout = findViewById(R.id.ai_llOptions);
        // Posted so that the bar heights are read after layout, when they are no longer 0. The 10
        // ms animations slide the options bar down and the toolbar up by their own heights and
        // then set them GONE, so the screen opens with both bars hidden.
        optionsLayout.post(new Runnable() {
            public void run() {
                optionsLayout.animate().translationY((float) optionsLayout.getHeight()).setDuration(10L).setListener(new Animator.AnimatorListener() {
                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationRepeat(Animator animator) {
                    }

                    public void onAnimationStart(Animator animator) {
                    }

                    public void onAnimationEnd(Animator animator) {
                        optionsLayout.setVisibility(View.GONE);
                    }
                }).start();
                toolbar.animate().translationY((float) (-toolbar.getHeight())).setDuration(10L).setListener(new Animator.AnimatorListener() {
                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationRepeat(Animator animator) {
                    }

                    public void onAnimationStart(Animator animator) {
                    }

                    public void onAnimationEnd(Animator animator) {
                        toolbar.setVisibility(View.GONE);
                    }
                }).start();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vpImages);
        albums.clear();
        File photo = new File(folderPath);

        // There are two sources for the list. When previewOpened is false, the files next to
        // folderPath are listed. When it is true, the entries already loaded in
        // ActivitySelectedLocation.listItems are used instead, and the folder is not listed at
        // all.
        if (!ActivitySelectedLocation.previewOpened) {
            files = photo.getParentFile().listFiles();

            // Keeps the order that listFiles returns, which Java does not define. imageNames
            // receives the same names in the same order, so its indexes match albums in this mode.
            for (int i = 0; i < files.length; i++) {
                if (FileUtils.hasExtension(files[i], ".jpg") || FileUtils.hasExtension(files[i], ".jepg") || FileUtils.hasExtension(files[i], ".png") || FileUtils.hasExtension(files[i], ".gif") || FileUtils.hasExtension(files[i], ".webp")) {
                    File file = files[i];
                    AllImageAlbum album = new AllImageAlbum();
                    album.setTitle(file.getName());
                    album.setSize(String.valueOf(file.length()));
                    album.setLast_modified(String.valueOf(file.lastModified()));
                    album.setBucket(file.getParentFile().getName());
                    album.setTotalImages(String.valueOf(files.length));
                    album.setPathOfBucket(photo.getParentFile().getAbsolutePath());
                    album.setPath(file.getAbsolutePath());
                    album.setChecked(false);
                    albums.add(album);
                    imageNames.add(file.getName());
                } else {
                    // Files whose names end in an image extension followed by .crypt are listed as
                    // well and receive the same album fields as plain images.
                    if (FileUtils.hasExtension(files[i], ".jpg.crypt") || FileUtils.hasExtension(files[i], ".jpeg.crypt") || FileUtils.hasExtension(files[i], ".png.crypt") || FileUtils.hasExtension(files[i], ".gif.crypt") || FileUtils.hasExtension(files[i], ".webp.crypt")) {
                        File file = files[i];
                        AllImageAlbum album = new AllImageAlbum();
                        album.setTitle(file.getName());
                        album.setSize(String.valueOf(file.length()));
                        album.setLast_modified(String.valueOf(file.lastModified()));
                        album.setBucket(file.getParentFile().getName());
                        album.setTotalImages(String.valueOf(files.length));
                        album.setPathOfBucket(photo.getParentFile().getAbsolutePath());
                        album.setPath(file.getAbsolutePath());
                        album.setChecked(false);
                        albums.add(album);
                        imageNames.add(file.getName());
                    }
                }
            }
        } else {
            Gson gson = new Gson();
            MediaLocationLoader placeLoader = new MediaLocationLoader(this);
            // Only ModelContentItem entries whose paths end, in lower case, in .jpg, .jpeg, .png
            // or .webp become pages; .gif is not included here. Headers and other rows are
            // skipped, so page indexes do not match listItems indexes.
            for (int i = 0; i < ActivitySelectedLocation.listItems.size(); i++) {
                if (ActivitySelectedLocation.listItems.get(i) instanceof ModelContentItem) {
                    if (ActivitySelectedLocation.listItems.get(i).getAl_imagepath().toLowerCase().endsWith(".jpg") || ActivitySelectedLocation.listItems.get(i).getAl_imagepath()
                            .toLowerCase().endsWith(".jpeg") || ActivitySelectedLocation.listItems.get(i).getAl_imagepath().toLowerCase().endsWith(".png") || ActivitySelectedLocation.listItems.get(i).getAl_imagepath().toLowerCase().endsWith(".webp")) {
                        ModelContentItem item = (ModelContentItem) ActivitySelectedLocation.listItems.get(i);
                        Log.d("preview_place", "getFolderImages: " + (i + 1));
                        File file = new File(item.getAl_imagepath());
                        AllImageAlbum album = new AllImageAlbum();
                        album.setTitle(item.getTitle());
                        album.setSize(String.valueOf(file.length()));
                        album.setBucket(file.getParentFile().getName());
                        album.setChecked(false);
                        album.setLast_modified(String.valueOf(file.lastModified()));
                        album.setPathOfBucket(file.getParentFile().getAbsolutePath());
                        // The total count is 0 in this mode, since there is no directory listing
                        // to count.
                        album.setTotalImages(String.valueOf(0));
                        album.setPath(item.getAl_imagepath());
                        albums.add(album);
                        // COLLECT THE LOCATION IMAGE PATHS
                        locationPaths.add(item.getAl_imagepath());
                    }
                }
            }
        }

        // With the default position 0, the image_name extra decides the start page. In location
        // mode imageNames is empty, so indexOf gives -1 here, and the check below replaces that
        // value.
        if (currentPosition == 0) {
            String image_name = getIntent().getStringExtra("image_name");
            currentPosition = imageNames.indexOf(image_name);
        }
        // In location mode the start page is the index of folderPath in locationPaths, whatever
        // the position extra said. A path that is not in the list gives -1.
        if (ActivitySelectedLocation.previewOpened) {
            currentPosition = locationPaths.indexOf(folderPath);
        }

        // The adapter and the pager are set up only after currentPosition is final, so
        // setCurrentItem opens on the chosen page.
        adapter = new PhotoPagerAdapter(this, albums, this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
        // Once registered, this listener keeps currentPosition, currentBitmap, rotation and the
        // title in step with every page change, including the changes the actions below make
        // through setCurrentItem.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float f2, int i2) {
            }

            public void onPageScrollStateChanged(int i) {
            }

            // Stores the given index and builds a one-based counter: index 0 of 8 gives "1/8".
            // The new page's edits start from its own pixels and angle.
            public void onPageSelected(int i) {
                currentPosition = i;
                currentBitmap = null;
                rotation = 0;
                getSupportActionBar().setTitle((i + 1) + "/" + albums.size());
            }
        });
        // Runs PrivateMoveTask. The task takes the current page in onPreExecute, copies and
        // deletes in the background, and updates the list and the pager in onPostExecute.
        privateButton = (LinearLayout) findViewById(R.id.ivPrivate);
        privateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                privateButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                new PrivateMoveTask().execute(new Void[0]);
            }
        });
        editButton = (LinearLayout) findViewById(R.id.ivEdit);
        editButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                editButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                // Request code 2 is the code onActivityResult checks. The editor receives the
                // current page's path as inputUrl.
                Intent intent = new Intent(LocationPreviewActivity.this, AIEditPhotoActivity.class);
                intent.putExtra("inputUrl", albums.get(currentPosition).getPath());
                startActivityForResult(intent, 2);
            }
        });

        deleteButton = (LinearLayout) findViewById(R.id.kivDelete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                deleteButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));

                // Bottom-bar delete, separate from the kdelete menu action. It removes the
                // location row, then the file, and then records the folder change under the video
                // or the image preference key.
                final Dialog dialog = new Dialog(LocationPreviewActivity.this, R.style.CustomDialogStyle);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.ai_dialog_delete);
                TextView cancel = dialog.findViewById(R.id.ktvCopyCancel);
                TextView confirm = dialog.findViewById(R.id.txtDialogConfirm);

                TextView msg = dialog.findViewById(R.id.txtWarning);
                msg.setText("Are you sure you want to delete?");

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        String path;
                        ArrayList<String> arrayList = new ArrayList<>();
                        // The target is the pager's current item at the moment of confirmation,
                        // not the page shown when the dialog opened.
                        path = albums.get(viewPager.getCurrentItem()).getPath();
                        File photo = new File(path);
                        // The row is found by file path and removed by its pathlotus value.
                        // pathLotus stays empty when no row matches, and then no delete is issued.
                        Cursor cursor = database.getLocationByPath(path);
                        String pathLotus = "";
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            pathLotus = cursor.getString(cursor.getColumnIndex("pathlotus"));
                        }
                        if (!pathLotus.isEmpty())
                            database.deleteLocation(pathLotus);
                        cursor.close();

                        if (photo.delete()) {
                            ChangedDirectoryLoc fl = new ChangedDirectoryLoc();
                            fl.setFolder(photo.getParentFile().getName());
                            try {
                                // FileOperations.isVideoPath chooses between the vid index with
                                // the vcdirlotus key and the img index with the icdirlotus key. In
                                // both cases the list is decoded again from preferences, replacing
                                // directoryLocs, a new entry for the file's folder with existed
                                // set to true is appended, and the whole list is stored back.
                                if (FileOperations.isVideoPath(path)) {
                                    mediaIndexer.removeMedia("vid", path);
                                    SharedPreferences savedPrefs = PreferenceManager.getDefaultSharedPreferences(LocationPreviewActivity.this);
                                    String oldDirecotriesJson = savedPrefs.getString("vcdirlotus", null);
                                    Type dType = new TypeToken<ArrayList<ChangedDirectoryLoc>>() {
                                    }.getType();
                                    directoryLocs = new Gson().fromJson(oldDirecotriesJson, dType);
                                    if (directoryLocs == null)
                                        directoryLocs = new ArrayList<>();
                                    fl.setFolderId(mediaIndexer.getBucketId(path, photo.getParentFile().getName(), "vid"));
                                    fl.setExisted(true);
                                    directoryLocs.add(fl);
                                    String json = new Gson().toJson(directoryLocs);
                                    prefsEditor.putString("vcdirlotus", json);
                                    prefsEditor.apply();

                                } else {
                                    mediaIndexer.removeMedia("img", path);
                                    SharedPreferences savedPrefs = PreferenceManager.getDefaultSharedPreferences(LocationPreviewActivity.this);
                                    String oldDirecotriesJson = savedPrefs.getString("icdirlotus", null);
                                    Type dType = new TypeToken<ArrayList<ChangedDirectoryLoc>>() {
                                    }.getType();
                                    directoryLocs = new Gson().fromJson(oldDirecotriesJson, dType);
                                    if (directoryLocs == null)
                                        directoryLocs = new ArrayList<>();
                                    fl.setFolderId(mediaIndexer.getBucketId(photo.getAbsolutePath(), photo.getParentFile().getName(), "img"));
                                    fl.setExisted(true);
                                    directoryLocs.add(fl);
                                    String json = new Gson().toJson(directoryLocs);
                                    prefsEditor.putString("icdirlotus", json);
                                    prefsEditor.apply();
                                }
                                // Removes the first GalleryData.items row with this path. When
                                // that row sits alone between two headers, its header is removed
                                // with it, so the section does not stay behind empty. Any
                                // exception in this block is logged, and the steps after the block
                                // still run.
                                for (int i = 0; i < GalleryData.items.size(); i++) {
                                    if (GalleryData.items.get(i) instanceof ModelContentItem && GalleryData.items.get(i).getAl_imagepath().equals(path)) {
                                        if (GalleryData.items.get(i - 1) instanceof HeaderModel && GalleryData.items.get(i + 1) instanceof HeaderModel) {
                                            ArrayList<ModelListItems> arrayList2 = new ArrayList<>();
                                            arrayList2.add(GalleryData.items.get(i - 1));
                                            arrayList2.add(GalleryData.items.get(i));
                                            GalleryData.items.removeAll(arrayList2);
                                        } else {
                                            GalleryData.items.remove(i);
                                        }
                                        break;
                                    }
                                }
                            } catch (Exception ex) {
                                Log.d("delete", ex.toString());
                            }
                        } else {
                            Toast.makeText(LocationPreviewActivity.this, getString(R.string.toastnodelete), Toast.LENGTH_SHORT).show();
                        }
                        // Removes the page at the current index and keeps currentPosition, so the
                        // pager stays at the same index and shows the next image. For example,
                        // deleting page 3 of 10 leaves the title at 3/9.
                        albums.remove(viewPager.getCurrentItem());
                        prefsEditor.putBoolean("isFolderChangedlotus", true);
                        prefsEditor.apply();
                        adapter.notifyDataSetChanged();
                        String reorder = ((currentPosition + 1) + "/" + albums.size());
                        getSupportActionBar().setTitle(reorder);
                        viewPager.setCurrentItem(currentPosition);
                    }
                });
                dialog.show();
            }
        });

        shareButton = (LinearLayout) findViewById(R.id.kivShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                Intent intent = new Intent();
                // Sends a single URI through ACTION_SEND_MULTIPLE and grants the receiver read
                // permission.
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                intent.setType("image/*");
                String path;
                ArrayList<Uri> arrayList = new ArrayList<>();
                path = albums.get(viewPager.getCurrentItem()).getPath();
                File file = new File(path);
                arrayList.add((Build.VERSION.SDK_INT >= 24) ? FileProvider.getUriForFile(LocationPreviewActivity.this, FileOperations.FILE_PROVIDER_AUTHORITY, file) : Uri.fromFile(file));
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                startActivity(intent);
            }
        });
        // Sets the first counter, which is one-based: start index 4 of 20 reads 5/20.
        getSupportActionBar().setTitle((currentPosition + 1) + "/" + albums.size());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation((float) 15);
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.preview_menu, menu);
        optionsMenu = menu;
        // Menu item 0 starts hidden. Each rotate or flip shows it, and a successful save hides it
        // again.
        menu.getItem(0).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        float x, y;
        Matrix matrix;

        // Decoded before the switch, only for the edit and save actions, while the field is null.
        int itemId = menuItem.getItemId();
        if (currentBitmap == null && (itemId == R.id.anti180 || itemId == R.id.anti90 || itemId == R.id.clock180 || itemId == R.id.clock90 || itemId == R.id.flipH || itemId == R.id.flipV || itemId == R.id.save))
            currentBitmap = BitmapFactory.decodeFile(albums.get(viewPager.getCurrentItem()).getPath());
        switch (menuItem.getItemId()) {
            case R.id.anti180:
                // The page view is found by a tag equal to its index, so each page view must carry
                // its position as its tag. The rotated bitmap is shown in that view's image child;
                // the file on disk stays unchanged.
                ImageView photoView = (ImageView) this.viewPager.findViewWithTag(this.viewPager.getCurrentItem()).findViewById(R.id.image);
                    y = this.rotation;
                    this.rotation = y - 180.0f;
                    matrix = new Matrix();
                    matrix.postRotate(-180.0f);
                    // createBitmap applies the matrix to the whole of currentBitmap with filtering
                    // on. A half turn keeps the width and the height.
                    Bitmap newBitmap = Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true);
                    photoView.setImageBitmap(newBitmap);
                    this.optionsMenu.getItem(0).setVisible(true);
                    this.currentBitmap = newBitmap;
                    this.editSuffix = "_rotated_anti180";
                    // Two anticlockwise half turns from 0 give -180 and then -360, which resets
                    // the angle to 0. Mixed steps such as -90 followed by -180 give -270, and the
                    // angle carries on from there.
                    if (this.rotation == -360.0f) {
                        this.rotation = 0.0f;
                        return true;
                    }
                    return true;

            case R.id.anti90:
               ImageView photoView1 = (ImageView) this.viewPager.findViewWithTag(this.viewPager.getCurrentItem()).findViewById(R.id.image);
                y = this.rotation;
                this.rotation = y - 90.0f;
                matrix = new Matrix();
                matrix.postRotate(-90.0f);
                // For a quarter turn, createBitmap swaps the width and the height, so a 4000x3000
                // bitmap becomes 3000x4000.
                Bitmap newBitmap1 = Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true);
                photoView1.setImageBitmap(newBitmap1);
                this.optionsMenu.getItem(0).setVisible(true);
                this.currentBitmap = newBitmap1;
                this.editSuffix = "_rotated_anti90";
                if (this.rotation == -360.0f) {
                    this.rotation = 0.0f;
                    return true;
                }
                return true;
            case R.id.clock180:
                ImageView photoView2 = (ImageView) this.viewPager.findViewWithTag(this.viewPager.getCurrentItem()).findViewById(R.id.image);
                    x = this.rotation;
                    this.rotation = x + 180.0f;
                    matrix = new Matrix();
                    matrix.postRotate(180.0f);
                    Bitmap newBitmap2 = Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true);
                    photoView2.setImageBitmap(newBitmap2);
                    this.optionsMenu.getItem(0).setVisible(true);
                    this.currentBitmap = newBitmap2;
                    this.editSuffix = "_rotated180";
                    // A clockwise half turn gives the same pixels as anti180; only the counter and
                    // the suffix differ.
                    if (this.rotation == 360.0f) {
                        this.rotation = 0.0f;
                        return true;
                    }
                    return true;


            case R.id.clock90:
                ImageView photoView3 = (ImageView) this.viewPager.findViewWithTag(this.viewPager.getCurrentItem()).findViewById(R.id.image);
                x = this.rotation;
                this.rotation = x + 90.0f;
                matrix = new Matrix();
                matrix.postRotate(90.0f);
                Bitmap newBitmap3 = Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true);
                photoView3.setImageBitmap(newBitmap3);
                this.optionsMenu.getItem(0).setVisible(true);
                this.currentBitmap = newBitmap3;
                this.editSuffix = "_rotated90";
                // Four clockwise quarter turns go 90, 180, 270, 360, and the 360 resets the angle
                // to 0.
                if (this.rotation == 360.0f) {
                    this.rotation = 0.0f;
                    return true;
                }
                return true;

            case R.id.save: {
                String photoPath;
                // Builds the output name from the title split at its dots. Title IMG_1.jpg with
                // suffix _rotated90 gives IMG_1_rotated90.jpg, placed in the page's pathOfBucket
                // folder.
                String[] subPath =  albums.get(viewPager.getCurrentItem()).getTitle().split("\\.");
                photoPath = subPath[0] + editSuffix + "." + subPath[1];
                photoPath = albums.get(viewPager.getCurrentItem()).getPathOfBucket()+"/"+photoPath;
                String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
                String imagePath;
                File myDir = new File(root + "/" + getResources().getString(R.string.app_name));
                File file = new File(photoPath);
                imagePath = file.getAbsolutePath();
                try {
                    // The bitmap is written as JPEG at quality 99, whatever the extension. On any
                    // exception the error is logged and the handler returns without touching the
                    // list or the preferences.
                    FileOutputStream out = new FileOutputStream(file);
                    currentBitmap.compress(Bitmap.CompressFormat.JPEG, 99, out);
                    Toast.makeText(getApplicationContext(), "saved " + imagePath, Toast.LENGTH_LONG).show();
                    out.flush();
                    out.close();
                    optionsMenu.getItem(0).setVisible(false);
                } catch (Exception e) {
                    Log.d("save", e.toString());
                    return true;
                }

                // After the write, the file is added to the img index, and a page for it is
                // inserted right after the current one.
                mediaIndexer.addMedia(new File(imagePath), "img");
                AllImageAlbum album = new AllImageAlbum();
                album.setPath(photoPath);
                album.setChecked(false);
                album.setBucket(file.getParentFile().getName());
                album.setLast_modified(String.valueOf(file.lastModified()));
                album.setPathOfBucket(file.getParentFile().getAbsolutePath());
                album.setSize(String.valueOf(file.length()));
                album.setTitle(file.getName());
                albums.add(viewPager.getCurrentItem()+1,album);
                adapter.notifyDataSetChanged();
                // Moving to the new page fires onPageSelected, which clears currentBitmap and
                // rotation, so further edits start from the saved file's pixels.
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);

                // Marks the folder as changed and appends currentDirectory to the icdirlotus list.
                prefsEditor.putBoolean("isFolderChangedlotus", true);
                prefsEditor.apply();
                directoryLocs.add(currentDirectory);
                String json = new Gson().toJson(directoryLocs);
                prefsEditor.putString("icdirlotus", json);
                prefsEditor.apply();

                return true;
            }

            case R.id.flipH:

                ImageView photoView4 = (ImageView) this.viewPager.findViewWithTag(this.viewPager.getCurrentItem()).findViewById(R.id.image);
                matrix = new Matrix();
                // postScale(-1, 1) mirrors the image left to right. createBitmap shifts the result
                // back to the origin, so the size stays the same. Flips do not touch the rotation
                // counter.
                matrix.postScale(-1, 1);
                Bitmap newBitmap4 = Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true);
                photoView4.setImageBitmap(newBitmap4);
                optionsMenu.getItem(0).setVisible(true);
                currentBitmap = newBitmap4;
                editSuffix = "_flipedH";
                return true;


            case R.id.flipV:
                ImageView photoView5 = (ImageView) this.viewPager.findViewWithTag(this.viewPager.getCurrentItem()).findViewById(R.id.image);
                matrix = new Matrix();
                // postScale(1, -1) mirrors the image top to bottom. Like flipH, it leaves rotation
                // unchanged and replaces editSuffix.
                matrix.postScale(1, -1);
                Bitmap newBitmap5 = Bitmap.createBitmap(this.currentBitmap, 0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight(), matrix, true);
                photoView5.setImageBitmap(newBitmap5);
                optionsMenu.getItem(0).setVisible(true);
                currentBitmap = newBitmap5;
                editSuffix = "_flipedV";

                return true;


            case R.id.setAs:
                // set image as

                try {
                    // Builds the URI by the same API 24 rule as the share button and lets the user
                    // pick a target app from a chooser titled Set as. Any failure is printed, and
                    // the handler still reports the item as handled.
                    String pathName = this.albums.get(this.viewPager.getCurrentItem()).getPath();
                    File targetFile = new File(pathName);
                    Uri mediaScanUri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        mediaScanUri = FileProvider.getUriForFile(this, FileOperations.FILE_PROVIDER_AUTHORITY, targetFile);
                    } else {
                        mediaScanUri = Uri.fromFile(targetFile);
                    }
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    setAsIntent.setDataAndType(mediaScanUri, "image/*");
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    setAsIntent.putExtra("mimeType", "image/*");
                    startActivity(Intent.createChooser(setAsIntent, "Set as"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;


            case R.id.info: {
                // show file info dialog
                infoDialog = new Dialog(this, R.style.CustomDialogStyle);
                infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                infoDialog.setContentView(R.layout.ai_placedialog_info);
                WindowUtils.setBackgroundColor(0, infoDialog.getWindow());
                infoDialog.setCanceledOnTouchOutside(true);

                TextView name = (TextView) infoDialog.findViewById(R.id.ktvName);
                TextView labelPath = (TextView) infoDialog.findViewById(R.id.klblPath);
                TextView path = (TextView) infoDialog.findViewById(R.id.ktvPath);
                TextView size = (TextView) infoDialog.findViewById(R.id.ktvSize);
                TextView resolution = (TextView) infoDialog.findViewById(R.id.ktvFiles);
                TextView labelModified = (TextView) infoDialog.findViewById(R.id.klblModified);
                TextView labelResolution = (TextView) infoDialog.findViewById(R.id.klblFiles);
                TextView labelName = (TextView) infoDialog.findViewById(R.id.klblName);
                TextView modified = (TextView) infoDialog.findViewById(R.id.ktvModified);
                TextView okay = (TextView) infoDialog.findViewById(R.id.kbtnOk);

                labelPath.setVisibility(View.VISIBLE);
                path.setVisibility(View.VISIBLE);
                modified.setVisibility(View.VISIBLE);
                labelModified.setVisibility(View.VISIBLE);

                // The name, path, size and modified time all come from the album entry. Only the
                // resolution is measured from the image itself.
                String pathFile = albums.get(viewPager.getCurrentItem()).getPath();
                name.setText(albums.get(viewPager.getCurrentItem()).getTitle());
                path.setText(pathFile);
                // The size is stored as a string holding a byte count; Long.parseLong turns it
                // back into a number, and Formatter.formatFileSize turns that into a short text
                // with a unit.
                size.setText(android.text.format.Formatter.formatFileSize(this, Long.parseLong(albums.get(viewPager.getCurrentItem()).getSize())));
                float width, height;
                Bitmap picture = null;
                try {
                    // MediaStore.Images.Media.getBitmap decodes the whole image only to read its
                    // width and height. An IOException leaves picture null, and both resolution
                    // rows are then hidden.
                    picture = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(pathFile)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (picture != null) {
                    width = (float) picture.getWidth();
                    height = (float) picture.getHeight();
                } else {
                    labelResolution.setVisibility(View.GONE);
                    resolution.setVisibility(View.GONE);
                    width = 0;
                    height = 0;
                }

                if (width != 0 && height != 0) {
                    resolution.setVisibility(View.VISIBLE);
                    labelResolution.setVisibility(View.VISIBLE);
                    DecimalFormat decimalFormat = new DecimalFormat("#.#");
                    // The divisor is 1,024,000. A 4000 by 3000 picture gives 12,000,000 /
                    // 1,024,000 = 11.71875, shown as 4000.0x3000.0 (11.7mp) because the sizes are
                    // floats and the pattern keeps one decimal.
                    double mp = width * height / 1.024E06F;
                    String d = decimalFormat.format(mp);
                    resolution.setText(width + "x" + height + " (" + decimalFormat.format(mp) + "mp)");
                }
                // Last-modified is stored as a string of milliseconds and formatted by
                // GalleryData.formatDate with the given pattern.
                modified.setText(GalleryData.formatDate(Long.parseLong(albums.get(viewPager.getCurrentItem()).getLast_modified()), "dd/MM/yyyyy hh:mm:ss a"));
                okay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        infoDialog.dismiss();
                    }
                });
                infoDialog.show();
                return true;
            }

            // The up arrow simply finishes the activity; nothing is returned to the caller.
            case android.R.id.home:
                finish();
                return true;

            case R.id.share:
                // share image
                Intent shareIntent = new Intent();
                // Menu share always builds a FileProvider URI, with no API level check of the kind
                // the share button makes.
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some modelLocationImages.");
                shareIntent.setType("image/*");

                ArrayList<Uri> uriArrayList = new ArrayList<>();
                String img = albums.get(viewPager.getCurrentItem()).getPath();

                File imageFile = new File(img);
                uriArrayList.add(FileProvider.getUriForFile(this, FileOperations.FILE_PROVIDER_AUTHORITY, imageFile));


                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
                startActivity(shareIntent);
                return true;


            case R.id.rename:
                // rename image
                // Rename dialog
                final Dialog renameDialog = new Dialog(LocationPreviewActivity.this, R.style.CustomDialogStyle);
                renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                renameDialog.setContentView(R.layout.ai_dialog_rename);
                renameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                renameDialog.setCanceledOnTouchOutside(true);

                final EditText text = renameDialog.findViewById(R.id.packtvRename);
                // Fills the field with the title minus its last extension: beach.jpg shows beach,
                // and archive.tar.gz shows archive.tar.
                text.setText(albums.get(viewPager.getCurrentItem()).getTitle().substring(0, albums.get(viewPager.getCurrentItem()).getTitle().lastIndexOf('.')));
                TextView tvCopyDialogCancel = renameDialog.findViewById(R.id.packtvCopyCancel);
                tvCopyDialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        renameDialog.dismiss();
                    }
                });

                TextView tvCopyDialogConfirm = renameDialog.findViewById(R.id.packtvDialogConfirm);
                tvCopyDialogConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String file_path;
                        String new_path;
                        String new_name;

                        // An empty name only sets an error on the field and keeps the dialog open.
                        if (text.getText().toString().isEmpty()) {
                            text.setError("Enter album name first");
                        } else {
                            file_path = albums.get(viewPager.getCurrentItem()).getPath();
                            String mFilePath = FileHelper.getExtension((new File(file_path)).getName());
                            // Rename the file
                            String parentFolderPath = (new File(file_path)).getParentFile().getAbsolutePath();
                            // The new path is the same parent folder, the typed name, a dot and
                            // the value from FileHelper.getExtension for the old name.
                            new_path = parentFolderPath + "/" + text.getText().toString() + "." + mFilePath;

                            // On a clash the loop tries name (1), name (2) and so on. The check
                            // compares the count before it is increased, so candidates (1) to (32)
                            // are tried and the loop then stops on the last one. If sea.jpg and
                            // sea (1).jpg are taken, sea (2).jpg is used.
                            if ((new File(new_path)).exists()) {
                                new_name = new_path.substring(0, new_path.lastIndexOf("."));
                                new_name = new_name.substring(new_name.lastIndexOf("/") + 1);
                                File x = new File(new_path);
                                int i = 0;
                                while (x.exists()) {
                                    if (i++ >= 32) {
                                        break;
                                    }
                                    x = new File(parentFolderPath, new_name + " (" + i + ")." + mFilePath);
                                    new_path = x.getAbsolutePath();
                                }
                            }

                            File source = new File(file_path);
                            File target = new File(new_path);
                            // renameTo returns false instead of throwing when it fails; in that
                            // case only a log line is written and the dialog stays open.
                            boolean success = source.renameTo(target);
                            if (success) {
                                Log.d("Rename", "Successfully");
                                try {
                                    // Failures of the index update are ignored, so the database
                                    // and list updates still run.
                                    mediaIndexer.updateMediaPath("img", new_path, file_path);
                                } catch (Exception e) {
                                }

                                // The location row is looked up by the old path and rewritten with
                                // the new path and the new file name, keyed by its idlotus.
                                Cursor cursor = database.getLocationByPath(file_path);

                                if (cursor.getCount() > 0) {
                                    cursor.moveToFirst();
                                    database.updateEntry(new_path, text.getText().toString() + "." + mFilePath, cursor.getString(cursor.getColumnIndex("idlotus")));
                                }
                                cursor.close();

                                // The page entry is updated in place, so the pager stays on the
                                // same index.
                                albums.get(viewPager.getCurrentItem()).setChecked(false);
                                albums.get(viewPager.getCurrentItem()).setPath(new_path);
                                albums.get(viewPager.getCurrentItem()).setTitle(text.getText().toString() + "." + mFilePath);
                                adapter.notifyDataSetChanged();
                                Toast.makeText(LocationPreviewActivity.this, getString(R.string.toastrename), Toast.LENGTH_SHORT).show();
                                renameDialog.dismiss();
                                prefsEditor.putBoolean("isFolderChangedlotus", true);
                                prefsEditor.apply();
                                directoryLocs.add(currentDirectory);
                                String json = new Gson().toJson(directoryLocs);
                                prefsEditor.putString("icdirlotus", json);
                                prefsEditor.apply();
                            } else {
                                Log.d("Rename", "failed");
                            }
                        }
                    }
                });
                renameDialog.show();
                return true;

            case R.id.kpath:
                // Copies the current page's absolute path to the clipboard as plain text with the
                // label copy path.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy path", albums.get(viewPager.getCurrentItem()).getPath());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(LocationPreviewActivity.this, getString(R.string.toastcopy), Toast.LENGTH_SHORT).show();

                return true;


            case R.id.kdelete: {
                // Delete
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String title = getApplicationContext().getString(R.string.menydelete);
                builder.setTitle(title);
                builder.setMessage("Are you sure you want to delete?");
                // The path is read when YES is tapped, from the page that is current at that
                // moment.
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String path = albums.get(viewPager.getCurrentItem()).getPath();
                                File file = new File(path);
                                ArrayList<String> arrayList = new ArrayList<>();
                                AdItem adItem = null;

                                // Index, database rows and the page are cleared only when the file
                                // delete succeeds.
                                if (file.delete()) {
                                    try {
                                        mediaIndexer.removeMedia("img", path);
                                    } catch (Exception e) {
                                    }
                                    // After the file is gone, its page is removed and the pager
                                    // goes back to the first page, so deleting page 5 of 10 leaves
                                    // the title at 1/9.
                                    albums.remove(viewPager.getCurrentItem());
                                    currentPosition = 0;

                                    // Looks the location row up by the old path and deletes it by
                                    // its pathlotus value, when a row exists.
                                    Cursor cursor = database.getLocationByPath(path);
                                    String pathLotus;
                                    if (cursor.getCount() > 0) {
                                        cursor.moveToFirst();
                                        pathLotus = cursor.getString(cursor.getColumnIndex("pathlotus"));
                                        database.deleteLocation(pathLotus);
                                    }
                                    cursor.close();
                                }
                                for (int i = 0; i < GalleryData.items.size(); i++) {
                                    if (GalleryData.items.get(i) instanceof ModelContentItem && GalleryData.items.get(i).getAl_imagepath().equals(path)) {
                                        // When the row sits between its header and a following
                                        // AdItem, all three are removed together and the ad is
                                        // kept for reinsertion. Otherwise only the row itself is
                                        // removed.
                                        if (GalleryData.items.get(i - 1) instanceof HeaderModel && i + 1 < GalleryData.items.size() && GalleryData.items.get(i + 1) instanceof AdItem) {
                                            ArrayList<ModelListItems> arrayList2 = new ArrayList<>();
                                            adItem = (AdItem) GalleryData.items.get(i + 1);
                                            arrayList2.add(GalleryData.items.get(i - 1));
                                            arrayList2.add(GalleryData.items.get(i));
                                            arrayList2.add(GalleryData.items.get(i + 1));
                                            GalleryData.items.removeAll(arrayList2);
                                        } else {
                                            GalleryData.items.remove(i);
                                        }
                                        break;
                                    }
                                }
                                // Put the removed ad back before the second header
                                if (adItem != null) {
                                    // Finds the second remaining header and inserts the ad one
                                    // slot before the row that precedes it. With [H2, Y, H3, Z]
                                    // left, the second header is at index 2, so the ad goes in at
                                    // index 1, giving [H2, Ad, Y, H3, Z]. With fewer than two
                                    // headers, ix stays 0 and the ad goes first.
                                    int ix = 0, p = 0;
                                    for (int i = 0; i < GalleryData.items.size(); i++) {
                                        if (GalleryData.items.get(i) instanceof HeaderModel) {
                                            p++;
                                            if (p == 2) {
                                                ix = i - 1;
                                                break;
                                            }
                                        }
                                    }
                                    GalleryData.items.add(ix, adItem);
                                }

                                // In location mode the same path is also removed from
                                // ActivitySelectedLocation.listItems. Its header goes with it when
                                // the next row is another header, or when the row is the last one
                                // in the list.
                                if (ActivitySelectedLocation.previewOpened) {
                                    for (int i = 0; i < ActivitySelectedLocation.listItems.size(); i++) {
                                        if (ActivitySelectedLocation.listItems.get(i) instanceof ModelContentItem && ActivitySelectedLocation.listItems.get(i).getAl_imagepath().equals(path)) {
                                            //Check if the previous item is a header or not and upper element is the same header or not
                                            if (ActivitySelectedLocation.listItems.get(i - 1) instanceof HeaderModel && i + 1 < ActivitySelectedLocation.listItems.size() && ActivitySelectedLocation.listItems.get(i + 1) instanceof HeaderModel) {
                                                ArrayList<ModelListItems> arrayList2 = new ArrayList<>();
                                                arrayList2.add(ActivitySelectedLocation.listItems.get(i - 1));
                                                arrayList2.add(ActivitySelectedLocation.listItems.get(i));
                                                ActivitySelectedLocation.listItems.removeAll(arrayList2);
                                            } else {
                                                if (ActivitySelectedLocation.listItems.get(i - 1) instanceof HeaderModel && i == ActivitySelectedLocation.listItems.size() - 1) {
                                                    ArrayList<ModelListItems> arrayList2 = new ArrayList<>();
                                                    arrayList2.add(ActivitySelectedLocation.listItems.get(i - 1));
                                                    arrayList2.add(ActivitySelectedLocation.listItems.get(i));
                                                    ActivitySelectedLocation.listItems.removeAll(arrayList2);
                                                } else {
                                                    ActivitySelectedLocation.listItems.remove(i);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                // currentPosition is reset again here because the block above
                                // resets it only when the file delete succeeds.
                                currentPosition = 0;
                                prefsEditor.putBoolean("isFolderChangedlotus", true);
                                prefsEditor.apply();
                                directoryLocs.add(currentDirectory);
                                String json = new Gson().toJson(directoryLocs);
                                prefsEditor.putString("icdirlotus", json);
                                prefsEditor.apply();
                                adapter.notifyDataSetChanged();

                                String reorder = ((currentPosition + 1) + "/" + albums.size());
                                getSupportActionBar().setTitle(reorder);
                                viewPager.setCurrentItem(currentPosition);
                            }
                        };
                builder.setPositiveButton("YES", yesListener);
                // NO only cancels the dialog; no file or list is touched.
                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        };
                builder.setNegativeButton("NO", noListener);
                builder.show();

                return true;
            }

            case R.id.vault: {
                // move file to vault
                String sbjSDCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + ".gaVaultLotus";
                File sbjSDCardFile = new File(sbjSDCard);
                if (!sbjSDCardFile.exists()) {
                    sbjSDCardFile.mkdirs();
                }
                if (sbjSDCardFile.exists()) {
                    String path = albums.get(viewPager.getCurrentItem()).getPath();
                    String file_name = new File(path).getName();
                    File mTargetFile = new File(path);
                    String new_path = sbjSDCard + "/" + file_name;
                    if ((new File(new_path)).exists()) {
                        String new_name = new_path.substring(0, new_path.lastIndexOf("."));
                        new_name = new_name.substring(new_name.lastIndexOf("/") + 1);
                        // candidate starts as the vault directory itself, which exists at this
                        // point, so the loop always makes at least one try. It then tries name (1)
                        // to name (32) in the vault, as rename does.
                        File candidate = new File(sbjSDCard);
                        int i = 0;
                        while (candidate.exists()) {
                            if (i++ >= 32) {
                                break;
                            }
                            candidate = new File(sbjSDCard, new_name + " (" + i + ")." + FileHelper.getExtension(file_name));
                            new_path = candidate.getAbsolutePath();
                        }
                    }

                    File source = new File(path);

                    File target = new File(new_path);

                    // renameTo moves the file into the vault. On failure the handler logs and
                    // returns, leaving the list and the pages unchanged.
                    boolean success = source.renameTo(target);
                    if (success) {
                        // The location row is removed by its idlotus and typelotus values.
                        Cursor cursor = database.getLocationByPath(path);
                        String idLotus;
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            idLotus = cursor.getString(cursor.getColumnIndex("idlotus"));
                            database.removeEntry(idLotus, cursor.getString(cursor.getColumnIndex("typelotus")));
                        }
                        cursor.close();
                        Log.d("Path", new_path);
                        try {
                            mediaIndexer.updateMediaPath("img", new_path, path);
                        } catch (Exception ex) {
                            Log.d("vault", "onClick: " + ex.toString());
                        }

                        // The original path is stored under the vault path as its key, so the
                        // earlier location of the file can be found from the new one.
                        prefsEditor.putString(new_path, path);
                        prefsEditor.apply();
                        Log.d("Moved", "Successfully");
                        directoryLocs.add(currentDirectory);
                        String json = new Gson().toJson(directoryLocs);
                        prefsEditor.putString("icdirlotus", json);
                        prefsEditor.apply();
                        AdItem adItem = null;
                        // Removes the GalleryData row and reinserts any attached ad exactly as the
                        // menu delete does, then cleans listItems in location mode.
                        for (int i = 0; i < GalleryData.items.size(); i++) {
                            if (GalleryData.items.get(i) instanceof ModelContentItem && GalleryData.items.get(i).getAl_imagepath().equals(path)) {
                                if (GalleryData.items.get(i - 1) instanceof HeaderModel && i + 1 < GalleryData.items.size() && GalleryData.items.get(i + 1) instanceof AdItem) {
                                    ArrayList<ModelListItems> arrayList2 = new ArrayList<>();
                                    adItem = (AdItem) GalleryData.items.get(i + 1);
                                    arrayList2.add(GalleryData.items.get(i - 1));
                                    arrayList2.add(GalleryData.items.get(i));
                                    arrayList2.add(GalleryData.items.get(i + 1));
                                    GalleryData.items.removeAll(arrayList2);
                                } else {
                                    GalleryData.items.remove(i);
                                }
                                break;
                            }
                        }
                        // Put the removed ad back before the second header
                        if (adItem != null) {
                            int ix = 0, p = 0;
                            for (int i = 0; i < GalleryData.items.size(); i++) {
                                if (GalleryData.items.get(i) instanceof HeaderModel) {
                                    p++;
                                    if (p == 2) {
                                        ix = i - 1;
                                        break;
                                    }
                                }
                            }
                            GalleryData.items.add(ix, adItem);
                        }
                        if (ActivitySelectedLocation.previewOpened) {
                            for (int i = 0; i < ActivitySelectedLocation.listItems.size(); i++) {
                                if (ActivitySelectedLocation.listItems.get(i) instanceof ModelContentItem && ActivitySelectedLocation.listItems.get(i).getAl_imagepath().equals(path)) {
                                    //Check if the previous item is a header or not and upper element is the same header or not
                                    if (ActivitySelectedLocation.listItems.get(i - 1) instanceof HeaderModel && i + 1 < ActivitySelectedLocation.listItems.size() && ActivitySelectedLocation.listItems.get(i + 1) instanceof HeaderModel) {
                                        ArrayList<ModelListItems> arrayList2 = new ArrayList<>();
                                        arrayList2.add(ActivitySelectedLocation.listItems.get(i - 1));
                                        arrayList2.add(ActivitySelectedLocation.listItems.get(i));
                                        ActivitySelectedLocation.listItems.removeAll(arrayList2);
                                    } else {
                                        if (ActivitySelectedLocation.listItems.get(i - 1) instanceof HeaderModel && i == ActivitySelectedLocation.listItems.size() - 1) {
                                            ArrayList<ModelListItems> arrayList2 = new ArrayList<>();
                                            arrayList2.add(ActivitySelectedLocation.listItems.get(i - 1));
                                            arrayList2.add(ActivitySelectedLocation.listItems.get(i));
                                            ActivitySelectedLocation.listItems.removeAll(arrayList2);
                                        } else {
                                            ActivitySelectedLocation.listItems.remove(i);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        Log.d("Moved", "failed");
                        return true;
                    }
                } else {
                    return true;
                }
                // This point is reached only after a successful move. The page is removed and the
                // pager returns to the first page.
                albums.remove(viewPager.getCurrentItem());
                currentPosition = 0;
                adapter.notifyDataSetChanged();
                String reorder = ((currentPosition + 1) + "/" + albums.size());
                getSupportActionBar().setTitle(reorder);
                viewPager.setCurrentItem(currentPosition);
                Toast.makeText(LocationPreviewActivity.this, getString(R.string.toastmove), Toast.LENGTH_SHORT).show();
                prefsEditor.putBoolean("isFolderChangedlotus", true);
                prefsEditor.apply();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onResume() {
        super.onResume();
        // Preloads interstitials each time the activity comes to the front.
        AdManager.preloadInterstitials(this);
    }

    /**
     * With true, both bars slide back to translation 0 over 500 ms and become visible as the
     * animation starts. With false, the options bar slides down and the toolbar slides up by their
     * own heights, and both are set GONE when the animation ends.
     */
    public final void setBarsVisible(boolean z) {
        if (z) {
            optionsLayout.animate().translationY(0).setDuration(500).setListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationStart(Animator animator) {
                    optionsLayout.setVisibility(View.VISIBLE);
                }
            }).start();
            toolbar.animate().translationY(0).setDuration(500).setListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationStart(Animator animator) {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }).start();
            // Returns so that the hide animations below do not replace the show animations just
            // started.
            return;
        }
        optionsLayout.animate().translationY((float) optionsLayout.getHeight()).setDuration(500).setListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                optionsLayout.setVisibility(View.GONE);
            }
        }).start();
        toolbar.animate().translationY((float) (-toolbar.getHeight())).setDuration(500).setListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                toolbar.setVisibility(View.GONE);
            }
        }).start();
    }

    /**
     * Copies the current image into AlbumData.privatePath. When the copy exists, it deletes
     * the original and removes it from albums, the favourites helper, the database and
     * GalleryData.items.
     */
    public class PrivateMoveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Opened in onPreExecute and closed in onPostExecute, both on the UI thread.
         */
        public PrivateMediaDbHelper dbHelper;
        public Dialog progressDialog;
        /**
         * Page entry taken in onPreExecute, or null when the pager index is past the end of
         * albums. onPostExecute removes it by object, so a page change while the task runs does
         * not change which entry is removed.
         */
        private AllImageAlbum pageAlbum;
        /**
         * Holds the result of FileOperations.deleteImage. It stays false when the copy fails or
         * when any step throws before that call.
         */
        private boolean moved;

        protected Void doInBackground(Void... voidArr) {
            try {
                // A helper separate from dbHelper, used here only for removeFavorite.
                PrivateMediaDbHelper helper = new PrivateMediaDbHelper(LocationPreviewActivity.this);
                // The current page is taken in onPreExecute on the UI thread, while the
                // non-cancelable progress dialog covers the pager.
                String currentPath = pageAlbum.getPath();
                // The private folder from AlbumData.privatePath is created when missing.
                File targetDirectory = new File(AlbumData.privatePath);
                if (!targetDirectory.exists()) {
                    targetDirectory.mkdir();
                    targetDirectory.mkdirs();
                }
                // uniqueFile receives the private-folder path with the original name and returns
                // the file to write. The copy must both report success and leave that file on disk
                // before the original is touched.
                String targetPath = PrivateMediaDbHelper.uniqueFile(new File(targetDirectory + File.separator + new File(currentPath).getName())).getAbsolutePath();
                if (FileOperations.copyFile(currentPath, targetPath) && new File(targetPath).exists()) {
                    // The favourite, the location row and the GalleryData row are cleared after
                    // deleteImage whatever it returned. Only the list update in onPostExecute
                    // depends on moved.
                    moved = FileOperations.deleteImage(LocationPreviewActivity.this, pageAlbum);
                    helper.removeFavorite(pageAlbum.getId());
                    Cursor cursor = LocationPreviewActivity.this.database.getLocationByPath(currentPath);
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        LocationPreviewActivity.this.database.removeEntry(cursor.getString(cursor.getColumnIndex("idlotus")), cursor.getString(cursor.getColumnIndex("typelotus")));
                    }
                    cursor.close();
                    int i = 0;
                    // Walks GalleryData.items to the first row with this path and removes it,
                    // together with its header when both neighbours are headers.
                    while (i < GalleryData.items.size()) {
                        if (!(GalleryData.items.get(i) instanceof ModelContentItem) || !GalleryData.items.get(i).getAl_imagepath().equals(currentPath)) {
                            i++;
                            continue;
                        }
                        if (GalleryData.items.get(i - 1) instanceof HeaderModel && GalleryData.items.get(i + 1) instanceof HeaderModel) {
                            ArrayList arrayList2 = new ArrayList();
                            arrayList2.add(GalleryData.items.get(i - 1));
                            arrayList2.add(GalleryData.items.get(i));
                            GalleryData.items.removeAll(arrayList2);
                        } else {
                            GalleryData.items.remove(i);
                        }
                        break;
                    }
                    Log.d("Moved", "Successfully");
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dbHelper.close();
            // Removal is by object, not by index.
            if (moved) LocationPreviewActivity.this.albums.remove(pageAlbum);
            LocationPreviewActivity.this.adapter.notifyDataSetChanged();
            StringBuilder sb = new StringBuilder();
            // The title keeps the one-based currentPosition, for example 4/9 after moving page
            // index 3 out of 10. The pager is then sent to index currentPosition + 1, here 4.
            sb.append(LocationPreviewActivity.this.currentPosition + 1);
            sb.append("/");
            sb.append(LocationPreviewActivity.this.albums.size());
            LocationPreviewActivity.this.getSupportActionBar().setTitle(sb.toString());
            LocationPreviewActivity activity2 = LocationPreviewActivity.this;
            activity2.viewPager.setCurrentItem(activity2.currentPosition + 1);
            this.progressDialog.dismiss();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.dbHelper = new PrivateMediaDbHelper(LocationPreviewActivity.this);
            int item = LocationPreviewActivity.this.viewPager.getCurrentItem();
            // Reads the pager on the UI thread before the background work starts. An index past
            // the end gives null, and getPath on it then throws inside doInBackground's try, which
            // prints the error and leaves moved false.
            this.pageAlbum = item < LocationPreviewActivity.this.albums.size() ? LocationPreviewActivity.this.albums.get(item) : null;
            this.progressDialog = new Dialog(LocationPreviewActivity.this, R.style.CustomDialogStyle);
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            WindowUtils.setBackgroundColor(0, this.progressDialog.getWindow());
            // Non-cancelable, so the user cannot close it and act on the pager while the copy
            // runs; onPostExecute dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }
}
