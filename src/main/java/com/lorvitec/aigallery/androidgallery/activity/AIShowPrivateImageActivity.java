/*
 * Shows the user's hidden media in a swipeable full-screen pager and offers delete, restore to a
 * public file, details, rename, set-as, share, copy and move for the page in view. On create,
 * PrivatePagerHolder reloads the shared static AlbumData.privateMediaList from
 * PrivateMediaDbHelper in the background. It then attaches PhotoPagerAdapter, which renders each
 * entry from its hidden file at getMediaNewPath. Every action reads and changes that same shared
 * list by index, taken from currentPosition or the pager's current item, and then calls
 * notifyDataSetChanged so the pager rebuilds its pages. Restore, copy and move run as AsyncTasks
 * that show a non-cancelable progress dialog before the background step and dismiss it afterwards.
 * A removal that leaves the list empty finishes the activity.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AICustomMediaPrivate;
import com.github.chrisbanes.photoview.PhotoView;
import com.ads.admob.AdManager;
import com.ads.admob.AlbumData;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.ErrorLogger;
import com.ads.admob.FileOperations;
import com.ads.admob.AppState;
import com.ads.admob.FolderListAdapter;
import com.ads.admob.MenuHelper;
import com.ads.admob.PagePositionListener;
import com.ads.admob.PrivateMediaDbHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class AIShowPrivateImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Alias of this activity, used as the Context by the inner tasks, the adapter and the
     * anonymous listeners.
     */
    public AppCompatActivity context = this;
    /**
     * Filled in onCreate; the loader compares it with each entry's getMediaId to choose
     * currentFile.
     */
    public int mediaId = 0;
    /**
     * Stays null until the background load returns a non-empty list, so any notifyDataSetChanged
     * call on it depends on that load having finished.
     */
    public PhotoPagerAdapter pagerAdapter;
    /**
     * Target of the last restore: the entry's original path plus ".png" for type 1 or ".mp4" for
     * type 3, and null for any other type.
     */
    public File tempFile;
    /**
     * Starts false to match onCreate hiding both bars; each tap on a page flips it.
     */
    public boolean controlsVisible = false;
    public Toolbar toolbar;
    /**
     * Index into AlbumData.privateMediaList. It starts from the "pPosition" extra and defaults to
     * 0. Delete, restore and copy refresh it from viewPager.getCurrentItem(), while details,
     * rename, set-as and share read it as it stands.
     */
    public int currentPosition = 0;
    /**
     * Scratch file that the loader and several actions reassign. Most of them point it at the
     * hidden file, but rename points it at the original path.
     */
    public File currentFile;
    /**
     * Target folder for CopyImageTask and MoveImageTask; new File(destFolder, name) keeps the
     * source file's name.
     */
    public String destFolder;
    /**
     * Formats the taken time in the details dialog as full month name, day, year and 12-hour time
     * with AM/PM, always using English names whatever the device locale.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy hh:mm:ss a", Locale.ENGLISH);
    /**
     * Opened in onCreate and closed in onBackPressed; each task opens and closes its own helper.
     */
    public PrivateMediaDbHelper dbHelper;
    public ViewPager viewPager;
    public LinearLayout operationLayout;
    public TextView titleView;

    /**
     * Loads hidden media off the UI thread and then wires up the pager. onPreExecute empties the
     * existing shared list or creates one, and opens a helper on the UI thread. onPostExecute
     * attaches the adapter only when the loaded list is non-empty, so an empty result leaves the
     * pager with no adapter and the title unchanged.
     */
    public class PrivatePagerHolder extends AsyncTask<Void, Void, Void> {
        public final AIShowPrivateImageActivity activity = AIShowPrivateImageActivity.this;
        public PrivateMediaDbHelper dbHelper;

        public void onPreExecute() {
            super.onPreExecute();
            if (AlbumData.privateMediaList != null) {
                AlbumData.privateMediaList.clear();
            } else {
                AlbumData.privateMediaList = new ArrayList<>();
            }
            this.dbHelper = new PrivateMediaDbHelper(AIShowPrivateImageActivity.this.context);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Reassigns the shared static list, so the list cleared in onPreExecute is replaced
            // rather than filled; a null result skips both the search and the pager setup.
            AlbumData.privateMediaList = this.dbHelper.loadHiddenMedia(AIShowPrivateImageActivity.this.context);
            if (AlbumData.privateMediaList != null && AlbumData.privateMediaList.size() > 0) {
                try {
                    int i = 0;
                    // Checks every entry without breaking early, so when several entries carry
                    // mediaId the last one wins. For example, ids 5, 7, 5 with mediaId 5 leave
                    // currentFile at the third entry's hidden file.
                    while (i < AlbumData.privateMediaList.size()) {
                        if (AIShowPrivateImageActivity.this.mediaId == AlbumData.privateMediaList.get(i).getMediaId()) {
                            AIShowPrivateImageActivity.this.currentFile = new File(AlbumData.privateMediaList.get(i).getMediaNewPath());
                        }
                        i++;
                    }
                } catch (Exception e) {
                    Log.d("PrivateFetch", e.getMessage());
                }
            }
            return null;
        }

        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (AlbumData.privateMediaList != null && AlbumData.privateMediaList.size() > 0) {
                // The helper is closed only on this non-empty path.
                this.dbHelper.close();
                AIShowPrivateImageActivity.this.pagerAdapter =  AIShowPrivateImageActivity.this.new PhotoPagerAdapter();
                AIShowPrivateImageActivity.this.viewPager.setAdapter( AIShowPrivateImageActivity.this.pagerAdapter);
                // Applies the start page now that an adapter exists. If pPosition is outside the
                // list, the get call two lines below throws.
                AIShowPrivateImageActivity.this.viewPager.setCurrentItem( AIShowPrivateImageActivity.this.currentPosition);
                AIShowPrivateImageActivity.this.viewPager.setPageTransformer(true, new PagePositionListener(2));
                AIShowPrivateImageActivity.this.viewPager.addOnPageChangeListener(new PrivateImagePageChangeListener(this));
                // The title shows the original path's file name, while the page itself loads the
                // hidden file.
                AIShowPrivateImageActivity.this.titleView.setText(new File(AlbumData.privateMediaList.get( AIShowPrivateImageActivity.this.currentPosition).getMediaPath()).getName());
            }
        }
    }

    /**
     * Builds one page per shared-list entry. Each page's inflated view is also its key object,
     * which is why isViewFromObject compares by identity and destroyItem removes the object
     * directly.
     */
    public class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reads the shared list on every call, so removing an entry and then calling
            // notifyDataSetChanged shrinks the pager.
            return AlbumData.privateMediaList == null ? 0 : AlbumData.privateMediaList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View layout = LayoutInflater.from(AIShowPrivateImageActivity.this.context).inflate(R.layout.ai_layout_showimageitem, null);
            PhotoView imageView = (PhotoView) layout.findViewById(R.id.packphotoView);
            ImageView videoView = (ImageView) layout.findViewById(R.id.kpackivVideo);
            // Type 3 entries get the play overlay; its listener plays the hidden file at the
            // position captured when this page was built.
            if (AlbumData.privateMediaList.get(position).getMediaType() == 3) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        FileOperations.playVideo(AIShowPrivateImageActivity.this.context, AlbumData.privateMediaList.get(position).getMediaNewPath());
                    }
                });
            } else {
                videoView.setVisibility(View.GONE);
            }
            // Loads the hidden file, with the loading GIF as a thumbnail that Glide shows until
            // the full image is ready.
            RequestBuilder<Drawable> requestBuilder = Glide.with(container.getContext()).load(AlbumData.privateMediaList.get(position).getMediaNewPath());
            requestBuilder.thumbnail(Glide.with(container.getContext()).load(R.drawable.loading_gif));
            requestBuilder.into(imageView);
            // A tap toggles the toolbar and the operation bar together, keeping both in step with
            // controlsVisible.
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (AIShowPrivateImageActivity.this.controlsVisible) {
                        AIShowPrivateImageActivity.this.toolbar.setVisibility(View.GONE);
                        AIShowPrivateImageActivity.this.operationLayout.setVisibility(View.GONE);
                        AIShowPrivateImageActivity.this.controlsVisible = false;
                        return;
                    }
                    AIShowPrivateImageActivity.this.toolbar.setVisibility(View.VISIBLE);
                    AIShowPrivateImageActivity.this.operationLayout.setVisibility(View.VISIBLE);
                    AIShowPrivateImageActivity.this.controlsVisible = true;
                }
            });
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The objects passed in are the page views from instantiateItem. When one is not found
            // in the list, the method returns -2, which is PagerAdapter.POSITION_NONE.
            // notifyDataSetChanged then makes the pager destroy that page and rebuild it from the
            // current list.
            if (AlbumData.privateMediaList.contains(object)) {
                return AlbumData.privateMediaList.indexOf(object);
            }
            return -2;
        }
    }

    /**
     * Restores one hidden entry, given as params[0], to a public file. It copies the hidden file
     * back beside the original path, hands the entry at the pager's current index to
     * FileOperations.deleteMediaFile, scans the new file, and then drops that entry from the
     * pager.
     */
    public class RemoveImageTask extends AsyncTask<AICustomMediaPrivate, Void, String> {
        public Dialog progressDialog;
        public PrivateMediaDbHelper dbHelper;
        /**
         * Set only when the copy reports success and the target exists; onPostExecute removes the
         * list entry only in that case.
         */
        public boolean restored;

        public void onPreExecute() {
            super.onPreExecute();
            this.dbHelper = new PrivateMediaDbHelper(AIShowPrivateImageActivity.this.context);
            this.progressDialog = new Dialog(AIShowPrivateImageActivity.this.context, R.style.CustomDialogStyle);
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public String doInBackground(AICustomMediaPrivate... params) {
            try {
                ArrayList<AICustomMediaPrivate> hiddenMedia = new ArrayList<>();
                // The source is the hidden file; the target is built from the original path below.
                File outFile = new File(params[0].getMediaNewPath());
                AIShowPrivateImageActivity.this.tempFile = null;
                // Adds the extension to the full original name, so /DCIM/a.jpg becomes
                // /DCIM/a.jpg.png. For types other than 1 and 3, tempFile stays null, the next
                // getAbsolutePath throws, and the task returns "fail".
                if (params[0].getMediaType() == 1) {
                    AIShowPrivateImageActivity.this.tempFile = new File(params[0].getMediaPath() + ".png");
                } else if (params[0].getMediaType() == 3) {
                    AIShowPrivateImageActivity.this.tempFile = new File(params[0].getMediaPath() + ".mp4");
                }
                if (FileOperations.copyFile(outFile.getAbsolutePath(), AIShowPrivateImageActivity.this.tempFile.getAbsolutePath()) && AIShowPrivateImageActivity.this.tempFile.exists()) {
                    // Kept in currentPosition so that onPostExecute removes the same index that
                    // was deleted here.
                    AIShowPrivateImageActivity.this.currentPosition = AIShowPrivateImageActivity.this.viewPager.getCurrentItem();
                    FileOperations.deleteMediaFile(AlbumData.privateMediaList.get(AIShowPrivateImageActivity.this.currentPosition));
                    params[0].getMediaId();
                    Objects.requireNonNull(this.dbHelper);
                    FileOperations.scanMediaFile(AIShowPrivateImageActivity.this.context, AIShowPrivateImageActivity.this.tempFile);
                    this.restored = true;
                }
                // Returns "success" even when the copy fails. restored then stays false, so
                // onPostExecute keeps the entry but still shows the removal toast.
                return "success";
            } catch (Exception e) {
                e.printStackTrace();
                return "fail";
            }
        }

        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog and helper are closed on both outcomes; on "fail" nothing else happens.
            this.progressDialog.dismiss();
            this.dbHelper.close();
            if (s.equalsIgnoreCase("success")) {
                try {
                    if (this.restored) {
                        AlbumData.privateMediaList.remove(AIShowPrivateImageActivity.this.currentPosition);
                    }
                    AIShowPrivateImageActivity.this.pagerAdapter.notifyDataSetChanged();
                    Toast.makeText(AIShowPrivateImageActivity.this.context, AIShowPrivateImageActivity.this.getString(R.string.toastremveprivate), Toast.LENGTH_SHORT).show();
                    // Finishes once the restore has removed the last hidden entry.
                    if (AlbumData.privateMediaList.size() <= 0) {
                        AIShowPrivateImageActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the current entry's original-path file into destFolder under the same name, then
     * scans it and inserts a MediaStore row for it. The hidden list itself is not changed.
     */
    public class CopyImageTask extends AsyncTask<Void, Void, Void> {
        public Dialog progressDialog;
        public File destFile;

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new Dialog(AIShowPrivateImageActivity.this.context);
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                Log.d("checkcopy", "do in background:---" + AIShowPrivateImageActivity.this.viewPager.getCurrentItem());
                // Stores the page in view so onPostExecute can compare it with the list size.
                AIShowPrivateImageActivity.this.currentPosition = AIShowPrivateImageActivity.this.viewPager.getCurrentItem();
                File currentFile = new File(AlbumData.privateMediaList.get(AIShowPrivateImageActivity.this.currentPosition).getMediaPath());
                this.destFile = new File(AIShowPrivateImageActivity.this.destFolder, currentFile.getName());
                Log.d("checkcopy", "new file path:---" + this.destFile);
                // The MediaStore work runs only when copyFile reports success and the file exists;
                // the toast in onPostExecute shows either way.
                if (FileOperations.copyFile(currentFile.getAbsolutePath(), this.destFile.getAbsolutePath()) && this.destFile.exists()) {
                    FileOperations.scanMediaFile(AIShowPrivateImageActivity.this.context, this.destFile);
                    AIShowPrivateImageActivity.insertMediaStore(AIShowPrivateImageActivity.this, this.destFile.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            AIShowPrivateImageActivity.this.pagerAdapter.notifyDataSetChanged();
            Toast.makeText(AIShowPrivateImageActivity.this.context, AIShowPrivateImageActivity.this.getString(R.string.toastcopy), Toast.LENGTH_SHORT).show();
            FileOperations.refreshMedia(AIShowPrivateImageActivity.this);
            this.progressDialog.dismiss();
            // A copy removes no entries, so this finishes only if currentPosition already equals
            // the list size.
            if (AIShowPrivateImageActivity.this.currentPosition == AlbumData.privateMediaList.size()) {
                AIShowPrivateImageActivity.this.finish();
            }
        }
    }

    /**
     * Moves the current entry's original-path file into destFolder. It copies the file, scans it,
     * drops matching ids from the shared all-media and album lists, repoints the MediaStore row,
     * and removes the entry from the hidden list. The index is kept in the static
     * AIShowImageActivityAI.currentIndex, which that class shares.
     */
    public class MoveImageTask extends AsyncTask<Void, Void, Void> {
        public Dialog moveProgressDialog;
        public PrivateMediaDbHelper dbHelper;

        public void onPreExecute() {
            super.onPreExecute();
            this.dbHelper = new PrivateMediaDbHelper(AIShowPrivateImageActivity.this.context);
            this.moveProgressDialog = new Dialog(AIShowPrivateImageActivity.this.context);
            this.moveProgressDialog.setContentView(R.layout.ai_dialog_progress);
            this.moveProgressDialog.setCancelable(false);
            this.moveProgressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                new ArrayList<>();
                AIShowImageActivityAI.currentIndex =  AIShowPrivateImageActivity.this.viewPager.getCurrentItem();
                File currentFile = new File(AlbumData.privateMediaList.get(AIShowImageActivityAI.currentIndex).getMediaPath());
                File destFile = new File(AIShowPrivateImageActivity.this.destFolder, currentFile.getName());
                // Skips everything when source and target are the same path, such as a move into
                // the file's own folder.
                if (!destFile.getAbsolutePath().equals(currentFile.getAbsolutePath())) {
                    if (FileOperations.copyFile(currentFile.getAbsolutePath(), destFile.getAbsolutePath()) && destFile.exists()) {
                        FileOperations.scanMediaFile(AIShowPrivateImageActivity.this.context, destFile);
                        // The moved entry's id is matched against AlbumData.allMediaList and
                        // AlbumData.albumMedia, and equal entries are removed in place.
                        int newId = AlbumData.privateMediaList.get(AIShowImageActivityAI.currentIndex).getMediaId();
                        for (int i = 0; i < AlbumData.allMediaList.size(); i++) {
                            if (newId == AlbumData.allMediaList.get(i).getMediaId()) {
                                AlbumData.allMediaList.remove(i);
                            }
                        }
                        for (int j = 0; j < AlbumData.albumMedia.size(); j++) {
                            if (newId == AlbumData.albumMedia.get(j).getMediaId()) {
                                AlbumData.albumMedia.remove(j);
                            }
                        }
                        // Rewrites the _data value of the old path's MediaStore row instead of
                        // inserting a new row.
                        AIShowPrivateImageActivity.this.updateMediaStore(destFile.getAbsolutePath(), currentFile.getAbsolutePath());
                        // Runs only after a successful copy, so a failed or same-folder move
                        // leaves the hidden list intact.
                        AlbumData.privateMediaList.remove(AIShowImageActivityAI.currentIndex);
                        Log.d("chekremove", "remove this position:--" + AIShowPrivateImageActivity.this.currentPosition);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.log(e, new StringBuilder().append("Exception generated:--"), "chekremove");
            }
            return null;
        }

        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.dbHelper.close();
            FileOperations.refreshMedia(AIShowPrivateImageActivity.this);
            // Pushes the updated album lists into AIAlbumItemActivity's static adapter when that
            // screen has one.
            if (AIAlbumItemActivity.albumAdapter != null) {
                AIAlbumItemActivity.albumAdapter.setData(AlbumData.albumMedia, AlbumData.newMediaList);
            }
            this.moveProgressDialog.dismiss();
            // Finishes when the removed entry was the last one, because currentIndex then equals
            // the new size. For example, removing index 4 of 5 leaves a size of 4.
            if (AIShowImageActivityAI.currentIndex == AlbumData.privateMediaList.size()) {
                AIShowPrivateImageActivity.this.finish();
            }
            Toast.makeText(AIShowPrivateImageActivity.this.context, AIShowPrivateImageActivity.this.getString(R.string.toastmove), Toast.LENGTH_SHORT).show();
            if (AlbumData.privateMediaList.size() <= 0) {
                AIShowPrivateImageActivity.this.finish();
            }
        }
    }

    /**
     * Handles the operation bar: Delete removes the current entry, Detail shows its metadata, and
     * Public starts RemoveImageTask. The Edit view is registered too, but it falls to default and
     * does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kpackllDelete:
                // Below API 29 the delete waits for a confirmation dialog; on 29 and above the
                // same steps run at once.
                if (Build.VERSION.SDK_INT < 29) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Are you sure to delete selected files?");
                    alertDialog.setCancelable(false);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getApplicationContext().getString(R.string.menydelete), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            try {
                                ArrayList<AICustomMediaPrivate> hiddenMedia = new ArrayList<>();
                                // Reads the page at confirmation time, passes its entry to
                                // deleteMediaFile, removes that index from the shared list and
                                // rebuilds the pager.
                                AIShowPrivateImageActivity.this.currentPosition = AIShowPrivateImageActivity.this.viewPager.getCurrentItem();
                                FileOperations.deleteMediaFile(AlbumData.privateMediaList.get(AIShowPrivateImageActivity.this.currentPosition));
                                AlbumData.privateMediaList.get(AIShowPrivateImageActivity.this.currentPosition).getMediaId();
                                Objects.requireNonNull(AIShowPrivateImageActivity.this.dbHelper);
                                AlbumData.privateMediaList.remove(AIShowPrivateImageActivity.this.currentPosition);
                                AIShowPrivateImageActivity.this.pagerAdapter.notifyDataSetChanged();
                                Toast.makeText(AIShowPrivateImageActivity.this.context, AIShowPrivateImageActivity.this.getString(R.string.toastdelete), Toast.LENGTH_SHORT).show();
                                // Closes the viewer when the last hidden entry is gone.
                                if (AlbumData.privateMediaList.size() <= 0) {
                                    AIShowPrivateImageActivity.this.finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    return;
                }
                try {
                    new ArrayList<>();
                    this.currentPosition = this.viewPager.getCurrentItem();
                    FileOperations.deleteMediaFile(AlbumData.privateMediaList.get(this.currentPosition));
                    AlbumData.privateMediaList.get(this.currentPosition).getMediaId();
                    Objects.requireNonNull(this.dbHelper);
                    AlbumData.privateMediaList.remove(this.currentPosition);
                    this.pagerAdapter.notifyDataSetChanged();
                    Toast.makeText(this.context, getString(R.string.toastdelete), Toast.LENGTH_SHORT).show();
                    if (AlbumData.privateMediaList.size() <= 0) {
                        finish();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.kpackllDetail:
                final Dialog detailDialog = new Dialog(this.context, R.style.CustomDialogStyle);
                detailDialog.setContentView(R.layout.ai_dialog_imagedetail);
                try {
                    // Uses currentPosition as last stored, not the pager's current item.
                    this.currentFile = new File(AlbumData.privateMediaList.get(this.currentPosition).getMediaNewPath());
                    BitmapFactory.Options outOptions = new BitmapFactory.Options();
                    // inJustDecodeBounds fills outWidth and outHeight without allocating pixels; a
                    // file that cannot be decoded leaves them at -1.
                    outOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(AlbumData.privateMediaList.get(this.currentPosition).getMediaNewPath(), outOptions);
                    ((TextView) detailDialog.findViewById(R.id.packtvTitleFinal)).setText(new File(AlbumData.privateMediaList.get(this.currentPosition).getMediaPath()).getName());
                    ((TextView) detailDialog.findViewById(R.id.packtvTimeAns)).setText(this.simpleDateFormat.format(new Date(AlbumData.privateMediaList.get(this.currentPosition).getMediaTakenMilli())));
                    ((TextView) detailDialog.findViewById(R.id.packtvSizeAns)).setText(AppState.formatSize(this.currentFile.length()));
                    ((TextView) detailDialog.findViewById(R.id.packtvHeightAns)).setText(outOptions.outWidth + "");
                    ((TextView) detailDialog.findViewById(R.id.packtvHeightAns)).setText(outOptions.outHeight + "");
                    ((TextView) detailDialog.findViewById(R.id.packtvPathAns)).setText(this.currentFile.getAbsolutePath());
                    // Type 3 hides the width and height rows, since decoding the bounds of a video
                    // file yields no size.
                    if (AlbumData.privateMediaList.get(this.currentPosition).getMediaType() == 3) {
                        detailDialog.findViewById(R.id.rlWidth).setVisibility(View.GONE);
                        detailDialog.findViewById(R.id.packrlHeight).setVisibility(View.GONE);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                detailDialog.findViewById(R.id.packtvInfoClose).setOnClickListener(new DismissClickListener(this, detailDialog));
                detailDialog.show();
                return;
            case R.id.kpackllPublic:
                // Passes the pager's current entry, read on the UI thread, as the task's single
                // parameter.
                new RemoveImageTask().execute(new AICustomMediaPrivate[]{AlbumData.privateMediaList.get(this.viewPager.getCurrentItem())});
                return;
            default:
                return;
        }
    }

    /**
     * Binds the views, hides both bars and starts the loader; the pager stays empty until
     * PrivatePagerHolder finishes.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_activity_showprivateimage);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar.
        getWindow().setFlags(1024, 1024);
        Log.d("chekremove", "oncreate calll function");
        AdManager.showInterstitialWithCounter(this);
        this.dbHelper = new PrivateMediaDbHelper(this.context);
        // The launching intent must carry extras; a missing mediaTypeKey yields 0.
        this.mediaId = getIntent().getExtras().getInt(AlbumData.mediaTypeKey);
        // Start page index; without the extra, the first page is used.
        this.currentPosition = getIntent().getIntExtra("pPosition", 0);
        if (this.mediaId == 3) {
            Log.d("chckpostion", " if main position:---" + this.mediaId);
        } else {
            Log.d("chckpostion", " else  main position:---" + this.mediaId);
        }
        this.toolbar = (Toolbar) findViewById(R.id.packtoolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.packicon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.titleView = (TextView) this.toolbar.findViewById(R.id.packtvTitle);
        this.titleView.setText("Private Image");
        this.viewPager = (ViewPager) findViewById(R.id.kpackviewpager);
        Log.d("HHHHH", "bind--" + this.currentPosition);
        // No adapter is attached yet, so this call has no effect; PrivatePagerHolder repeats it
        // after the load.
        this.viewPager.setCurrentItem(this.currentPosition);
        this.operationLayout = (LinearLayout) findViewById(R.id.kpackllOperation);
        findViewById(R.id.kpackllPublic).setOnClickListener(this);
        findViewById(R.id.kpackllEdit).setOnClickListener(this);
        findViewById(R.id.kpackllDelete).setOnClickListener(this);
        findViewById(R.id.kpackllDetail).setOnClickListener(this);
        this.toolbar.setVisibility(View.GONE);
        this.operationLayout.setVisibility(View.GONE);
        // Started last because onPostExecute uses viewPager and titleView, which are bound above.
        new PrivatePagerHolder().execute(new Void[0]);
    }

    /**
     * Hides slide and move directly and passes false for detail and copy to
     * MenuHelper.setItemsVisible; the copy and move cases below run only if those items are shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.packmenu_fullimage2, menu);
        menu.findItem(R.id.menu_slide).setVisible(false);
        MenuHelper.setItemsVisible(menu, R.id.menu_detail, false, R.id.menu_copy, false);
        menu.findItem(R.id.menu_move).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each case works on currentPosition as last stored, and every path, including home, ends in
     * super.onOptionsItemSelected.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        final Dialog showImageDialog;
        TextView tvName;
        final EditText etRename;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_copy:
                Log.d("checkcopy", "copy call");
                // Copy opens a folder grid over AlbumData.buckets; the item listener and the
                // create-folder button each receive this activity and the dialog.
                final Dialog folderDialog = new Dialog(this.context);
                folderDialog.setContentView(R.layout.ai_dialog_folder_list);
                folderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                folderDialog.setCancelable(false);
                tvName = (TextView) folderDialog.findViewById(R.id.ktvCopyTitle);
                tvName.setText(getString(R.string.menycopyto));
                folderDialog.findViewById(R.id.ktvCopyCancel).setOnClickListener(new DismissClickListener(this, folderDialog));
                GridView lvFolder = (GridView) folderDialog.findViewById(R.id.lvFolder);
                lvFolder.setAdapter(new FolderListAdapter(this.context, AlbumData.buckets));
                lvFolder.setOnItemClickListener(new PrivateImageFolderItemClickListener(this, folderDialog));
                folderDialog.findViewById(R.id.tvCreateNew).setOnClickListener(new PrivateCreateFolderTransparentClickListener(this, folderDialog));
                folderDialog.show();
                break;
            case R.id.menu_move:
                Log.d("chekremove", "oncreate calll function");
                // Move uses the same dialog layout with the move title and its own item and
                // create-folder listeners.
                showImageDialog = new Dialog(this.context);
                showImageDialog.setContentView(R.layout.ai_dialog_folder_list);
                showImageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                showImageDialog.setCancelable(false);
                tvName = (TextView) showImageDialog.findViewById(R.id.ktvCopyTitle);
                tvName.setText(getString(R.string.moveto));
                showImageDialog.findViewById(R.id.ktvCopyCancel).setOnClickListener(new DismissClickListener(this, showImageDialog));
                GridView lvFolder1 = (GridView) showImageDialog.findViewById(R.id.lvFolder);
                Log.d("chekremove", "size :" + AlbumData.buckets.size());
                lvFolder1.setAdapter(new FolderListAdapter(this.context, AlbumData.buckets));
                lvFolder1.setOnItemClickListener(new PrivateFolderItemClickListener(this, showImageDialog));
                showImageDialog.findViewById(R.id.tvCreateNew).setOnClickListener(new PrivateCreateFolderClickListener(this, showImageDialog));
                showImageDialog.show();
                break;
            case R.id.menu_rename:
                final Dialog renameDialog = new Dialog(this.context, R.style.CustomDialogStyle);
                renameDialog.setContentView(R.layout.ai_dialog_rename);
                TextView tvCopyCancel = (TextView) renameDialog.findViewById(R.id.packtvCopyCancel);
                TextView packtvCopy = (TextView) renameDialog.findViewById(R.id.packtvDialogConfirm);
                etRename = (EditText) renameDialog.findViewById(R.id.packtvRename);
                try {
                    // Strips the extension for editing, so "a.jpg" shows as "a". With no dot,
                    // lastIndexOf returns -1, substring throws, and the field stays blank.
                    this.currentFile = new File(AlbumData.privateMediaList.get(this.currentPosition).getMediaPath());
                    String name = this.currentFile.getName().substring(0, this.currentFile.getName().lastIndexOf("."));
                    etRename.setText(name);
                    etRename.setSelection(name.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvCopyCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        renameDialog.dismiss();
                    }
                });
                packtvCopy.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            String newName = etRename.getText().toString();
                            if (!newName.isEmpty()){
                                // Re-attaches the old extension taken from currentFile, so "b"
                                // becomes "b.jpg"; currentFile must still point at the file read
                                // when the dialog opened.
                                String newPath = FileOperations.renameMedia(AIShowPrivateImageActivity.this.context, AlbumData.privateMediaList.get(AIShowPrivateImageActivity.this.currentPosition), newName + AIShowPrivateImageActivity.this.currentFile.getName().substring(AIShowPrivateImageActivity.this.currentFile.getName().lastIndexOf("."), AIShowPrivateImageActivity.this.currentFile.getName().length()));
                                // A null path from renameMedia counts as failure: the dialog stays
                                // open and a toast is shown.
                                if (newPath != null) {
                                    // Only the entry's original path changes; the title is updated
                                    // to match it.
                                    AlbumData.privateMediaList.get(AIShowPrivateImageActivity.this.currentPosition).setMediaPath(newPath);
                                    AIShowPrivateImageActivity.this.titleView.setText(new File(newPath).getName());
                                    renameDialog.dismiss();
                                } else {
                                    Toast.makeText(AIShowPrivateImageActivity.this.context, "Try different name", Toast.LENGTH_SHORT).show();
                                }
                            } else{
                                // An empty name never reaches renameMedia; the field shows an
                                // error instead.
                                etRename.requestFocus();
                                etRename.setError("Image name can not be empty!");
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
                    // Sends the shown page's vault file. Flag 1 is FLAG_GRANT_READ_URI_PERMISSION
                    // so the receiving app can open the content URI.
                    this.currentFile = new File(AlbumData.privateMediaList.get(this.currentPosition).getMediaNewPath());
                    Intent setPhoto = new Intent("android.intent.action.ATTACH_DATA");
                    setPhoto.setDataAndType(FileProvider.getUriForFile(this, FileOperations.FILE_PROVIDER_AUTHORITY, this.currentFile), "image/*");
                    setPhoto.putExtra("mimeType", "image/*");
                    setPhoto.addFlags(1);
                    startActivity(Intent.createChooser(setPhoto, "Set as:"));
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }
            case R.id.menu_share:
                ArrayList<Uri> uriList = new ArrayList<>();
                // Shares the hidden file; if FileProvider cannot map it, a plain file URI is used
                // instead.
                this.currentFile = new File(AlbumData.privateMediaList.get(this.currentPosition).getMediaNewPath());
                try {
                    uriList.add(FileProvider.getUriForFile(this.context, FileOperations.FILE_PROVIDER_AUTHORITY, this.currentFile));
                } catch (Exception e3) {
                    e3.printStackTrace();
                    uriList.add(Uri.fromFile(this.currentFile));
                }
                FileOperations.shareFiles(this.context, uriList);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the _data of every Images row whose _data equals oldPath to newPath; errors are logged,
     * not thrown.
     */
    public void updateMediaStore(String newPath, String oldPath) {
        ContentValues cv = new ContentValues();
        try {
            cv.put("_data", newPath);
            getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv, "_data=?", new String[]{oldPath});
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("updateData: "), "update");
        }
    }

    /**
     * Inserts an Images row that holds only the _data path; failures are logged.
     */
    public static void insertMediaStore(AIShowPrivateImageActivity context, String paths) {
        try {
            Log.d("checkcopy", "refreshMediaInsert :-" + paths);
            ContentValues values = new ContentValues();
            values.put("_data", paths);
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("broadcastUri: "), "checkcopy");
        }
    }

    public void onRestart() {
        super.onRestart();
    }

    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Closes the helper opened in onCreate; both the back key and the home arrow reach here.
        this.dbHelper.close();
        // finish closes only this viewer.
        finish();
    }
}
