/*
 * Runs a PIN setup screen and also hosts the background moves of gallery media into a private
 * folder. onCreate wires the pin view, the security question spinner and the click listeners, and
 * sets hostActivity, which most move tasks use for their dialog, the delete call and the gallery
 * refresh, so those tasks belong after onCreate. Each move task reads a selection array and a
 * media list held in static fields of other classes. It copies each chosen file and deletes the
 * original only once the copy is on disk. When the delete reports success, it removes that list
 * entry. showError is the one StatusListener callback here that changes the screen: it swaps the
 * top panel for the bottom one.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;


import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.Packpinlock.AIPinView;
import com.lorvitec.aigallery.androidgallery.ads.IS_TemplateView;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ads.admob.AdManager;
import com.ads.admob.AlbumData;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.CloseClickListener;
import com.ads.admob.DotClickListener;
import com.ads.admob.ErrorLogger;
import com.ads.admob.FileOperations;
import com.ads.admob.MomentFragment;
import com.ads.admob.PrivateMediaDbHelper;
import com.ads.admob.SecurityQuestionClickListener;
import com.ads.admob.StatusListener;
import com.ads.admob.TextBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen where the PIN is set up, followed by a security question. It also holds the background
 * tasks that copy selected media into AlbumData.privatePath and delete the originals. Each
 * task ends by opening the private screen.
 */
public class AISetLockPinActivity extends AppCompatActivity implements StatusListener
{
    /**
     * Set when the object is built, so unlike hostActivity it is never null. MoveSingleMediaTask
     * mostly uses this field, while the other tasks use hostActivity; both refer to this activity.
     */
    public AppCompatActivity context = this;
    public EditText answerEditText;
    public MaterialSpinner securitySpinner;
    public LinearLayout bottomLayout;
    public LinearLayout topLayout;
    public LinearLayout doneLayout;
    public ImageView answerImageView;
    public RelativeLayout dotLayout;
    public Animation slideUpAnimation;
    /**
     * Null until onCreate runs. The photo, moment and video tasks check it before they build their
     * progress dialog.
     */
    public Activity hostActivity;
    /**
     * MoveSingleMediaTask hides this ad while its progress dialog is up; nothing in this class
     * shows it again.
     */
    public IS_TemplateView nativeAd;
    public FrameLayout nativeAdContainer;

    /**
     * Filled in onCreate so that pinDots[i] is the view whose id is pinDotIds[i].
     */
    public ImageView[] pinDots;
    /**
     * The loop in onCreate reads one id for each of the 10 slots in pinDots, so this array must
     * hold at least 10 ids.
     */
    public int[] pinDotIds = {R.id.packpin1, R.id.packpin2, R.id.packpin3, R.id.packpin4, R.id.packpin5, R.id.packpin6, R.id.packpin7, R.id.packpin8, R.id.packpin9, R.id.packpin0};

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView((int) R.layout.ai_setlockpin);
        getWindow().setFlags(1024, 1024);
        hostActivity = this;
        LinearLayout llBanner = findViewById(R.id.llBanner);
        Log.d("checkkk", "PackSetLockPinActivity oncreate called");
        int position = getIntent().getIntExtra("positionn", 0);
        nativeAd = (IS_TemplateView) findViewById(R.id.kllNative);
        AdManager.showNativeAd(this, nativeAd);
        nativeAdContainer = findViewById(R.id.kloadnativeview);
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.kframlayouts);
        answerEditText = (EditText) findViewById(R.id.packedtAnswer);
        securitySpinner = (MaterialSpinner) findViewById(R.id.packsecuritySpinner);
        bottomLayout = (LinearLayout) findViewById(R.id.packbottomLayout);
        topLayout = (LinearLayout) findViewById(R.id.packtopLayout);
        findViewById(R.id.packivClose).setOnClickListener(new CloseClickListener(this));
        doneLayout = (LinearLayout) findViewById(R.id.packllDone);
        answerImageView = (ImageView) findViewById(R.id.packivBg);

        AIPinView pinView = (AIPinView) findViewById(R.id.packpinView);
        // The pin view gets this activity, which implements StatusListener, so it can reach the
        // callbacks defined below.
        pinView.setupPinSetup(AISetLockPinActivity.this);
        dotLayout = (RelativeLayout) findViewById(R.id.kpackrelDot);
        // Kept in a field because showError plays it later; the slide-down animation below is only
        // a local.
        slideUpAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.animslide_up);
        Animation slideDownAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.animslide_down);
        // getSecurityQuestions builds a fresh list, and its order is the order of the spinner
        // items, index 0 first.
        securitySpinner.setItems(getSecurityQuestions());
        pinDots = new ImageView[10];
        // Looks up each pin view by the id at the same index, giving a one-to-one order between
        // the two arrays.
        for (int i = 0; i < pinDots.length; i++) {
            pinDots[i] = (ImageView) findViewById(pinDotIds[i]);
        }
        // Both listeners get this activity, so they can call its public fields and methods such as
        // goToPrivate.
        dotLayout.setOnClickListener(new DotClickListener(this));
        doneLayout.setOnClickListener(new SecurityQuestionClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1212 with RESULT_OK leads on to the private screen. Any other result
        // leaves this screen open.
        if (requestCode == 1212 && resultCode == RESULT_OK) {
            goToPrivate();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is consumed here; it acts as back and returns true. Every other item
        // goes to super.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Returns a new list on each call, so a caller may change it without touching other callers.
     * The five questions keep this order.
     */
    public static ArrayList<String> getSecurityQuestions() {
        ArrayList<String> secuityQuestions = new ArrayList<String>();
        secuityQuestions.add("What was your childhood nickname?");
        secuityQuestions.add("What is your favorite color?");
        secuityQuestions.add("In which city were you born?");
        secuityQuestions.add("What is your dream job?");
        secuityQuestions.add("What is your favorite movie?");
        return secuityQuestions;
    }

    /**
     * Starts the private screen and then finishes this one, so going back from the private screen
     * does not return to the PIN setup.
     */
    public final void goToPrivate() {
        startActivity(new Intent(new Intent(context, AIPrivateActivity.class)));
        finish();
    }

    @Override
    public void showError(String error) {
        // The error text is not shown. The bottom panel slides up into view and the top panel is
        // removed from the layout.
        bottomLayout.startAnimation(slideUpAnimation);
        bottomLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
    }

    /**
     * showSuccess, showNotice and dismiss are left empty, so those callbacks change nothing on
     * this screen.
     */
    @Override
    public void showSuccess(String success) {

    }

    @Override
    public void showNotice(String errorString) {
    }

    @Override
    public void dismiss() {
    }

    /**
     * Moves the one item passed in. It keeps AIShowImageActivityAI.mediaList and
     * AlbumData.albumMedia in step by removing AIShowImageActivityAI.currentIndex from
     * each. It returns "success" or "fail", which onPostExecute compares ignoring case.
     */
    public class MoveSingleMediaTask extends AsyncTask<AICustomMedia, Void, String> {
        /**
         * Opened in onPreExecute and closed in onPostExecute. This task does not use it in
         * between.
         */
        public PrivateMediaDbHelper loadingHelper;
        public Dialog progressDialog;

        public MoveSingleMediaTask() {
        }

        /**
         * Reads only mediaItems[0]. Called with no item, the index error is caught below and the
         * result is "fail".
         */
        @Override
        public String doInBackground(AICustomMedia... mediaItems) {
            try {
                ArrayList<String> arrayList = new ArrayList();
                File sourceFile = new File(mediaItems[0].getMediaPath());
                File externalDir = new File(AlbumData.privatePath);
                // mkdirs also creates any missing parent folders; the copy below needs the folder
                // to exist.
                if (!externalDir.exists()) {
                    externalDir.mkdir();
                    externalDir.mkdirs();
                }
                // The destination keeps the source file name, with a number added when that name
                // is already taken in the private folder.
                File destinationFile = PrivateMediaDbHelper.uniqueFile(new File(externalDir, sourceFile.getName()));
                // The original is deleted only when copyFile returns true and the new file is on
                // disk, so a failed copy leaves the source in place.
                if (FileOperations.copyFile(sourceFile.getAbsolutePath(), destinationFile.getAbsolutePath()) && destinationFile.exists()) {
                    try {
                        // The deleted entry is the one at AIShowImageActivityAI.currentIndex, not
                        // mediaItems[0], so both should refer to the same media. An exception from
                        // the delete is only printed, and the method still goes on to return
                        // "success".
                        if (FileOperations.deleteMedia(AISetLockPinActivity.this.context, AIShowImageActivityAI.mediaList.get(AIShowImageActivityAI.currentIndex))) {
                            // Removed only when deleteMedia reports true, so a failed delete keeps
                            // the viewer list unchanged.
                            AIShowImageActivityAI.mediaList.remove(AIShowImageActivityAI.currentIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d("Setpinlockmove", "success--");
                // Returned whether or not the copy happened; only an exception outside the inner
                // try leads to "fail".
                return "success";
            } catch (Exception ex) {
                ErrorLogger.log(ex, TextBuilder.create("ex--"), "Setpinlockmove");
                return "fail";
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the helper and the
            // dialog exist before the move starts.
            this.loadingHelper = new PrivateMediaDbHelper(AISetLockPinActivity.this.context);
            this.progressDialog = new Dialog(AISetLockPinActivity.this.context, R.style.CustomDialogStyle);
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            // Not cancelable, so the back key cannot close the progress dialog while files are
            // being moved.
            this.progressDialog.setCancelable(false);
            AISetLockPinActivity.this.nativeAd.setVisibility(View.GONE);
            this.progressDialog.show();
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // The helper and the dialog are released first, on every result, before the result is
            // checked.
            this.loadingHelper.close();
            this.progressDialog.dismiss();
            if (s.equalsIgnoreCase("success")) {
                Toast.makeText(AISetLockPinActivity.this.context, AISetLockPinActivity.this.getString(R.string.toastprivate), Toast.LENGTH_SHORT).show();
                FileOperations.refreshGallery(AISetLockPinActivity.this.hostActivity);
                // currentIndex must be a valid index of albumMedia here; the size check only skips
                // an empty list.
                if (AlbumData.albumMedia.size() > 0) {
                    AlbumData.albumMedia.remove(AIShowImageActivityAI.currentIndex);
                }
                // Example: the viewer list held one item, which was removed above, so its size is
                // now 0 and this screen is finished. goToPrivate still runs below.
                if (AIShowImageActivityAI.mediaList.size() <= 0) {
                    AISetLockPinActivity.this.finish();
                }
            }
            // Runs for both "success" and "fail", so the private screen opens either way.
            AISetLockPinActivity.this.goToPrivate();
        }
    }

    /**
     * Moves every checked item of AIVideoItemActivity.adapter into the private folder.
     * checkedItems[i] must refer to AlbumData.currentMedia.get(i), so both must have the
     * same order and length when the task runs.
     */
    public class MoveVideoItemsTask extends AsyncTask<Void, Void, Void> {
        public PrivateMediaDbHelper loadingHelper;
        public Dialog progressDialog;

        public MoveVideoItemsTask(CloseClickListener closeClickListener) {
        }

        /**
         * Returns null in every case and failures are only printed, so onPostExecute takes the
         * same path whether or not the files moved.
         */
        @Override
        public Void doInBackground(Void... voids) {
            try {
                // The loop walks from the last index down, so remove(i) only shifts entries
                // already visited. Walking upward, selected[i] would point at the wrong media
                // after the first removal.
                int i = AIVideoItemActivity.adapter.selected.length - 1;
                // Example: selected = [true, false, true] over media A, B, C. At i = 2, C is moved
                // and index 2 is removed. At i = 1, B is skipped. At i = 0, A is moved, which
                // leaves [B].
                while (i >= 0) {
                    if (AIVideoItemActivity.adapter.selected[i]) {
                        File sourceFile = new File(AlbumData.currentMedia.get(i).getMediaPath());
                        File externalDir = new File(AlbumData.privatePath);
                        if (!externalDir.exists()) {
                            externalDir.mkdir();
                            externalDir.mkdirs();
                        }
                        File destinationFile = PrivateMediaDbHelper.uniqueFile(new File(externalDir, sourceFile.getName()));
                        // The same copy-then-verify check as the single-item task: a source is
                        // deleted only after its copy exists.
                        if (FileOperations.copyFile(sourceFile.getAbsolutePath(), destinationFile.getAbsolutePath()) && destinationFile.exists()) {
                            if (FileOperations.deleteMedia(AISetLockPinActivity.this.hostActivity, AlbumData.currentMedia.get(i))) {
                                // The favorite entry is removed by the media id before the list
                                // entry is removed, because that id is read from the entry that
                                // remove(i) drops.
                                this.loadingHelper.removeFavorite(AlbumData.currentMedia.get(i).getMediaId());
                                AlbumData.currentMedia.remove(i);
                            }
                        }
                    }
                    i--;
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // doInBackground calls removeFavorite on this helper, so it has to be created here,
            // before the background work starts.
            this.loadingHelper = new PrivateMediaDbHelper(AISetLockPinActivity.this.hostActivity);
            this.progressDialog = new Dialog(AISetLockPinActivity.this.hostActivity, R.style.CustomDialogStyle);
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.loadingHelper.close();
            // Ends the selection mode in the video screen if one is active; a null field means no
            // mode is open.
            if (AIVideoItemActivity.actionMode != null) {
                AIVideoItemActivity.actionMode.finish();
            }
            FileOperations.refreshGallery(AISetLockPinActivity.this.hostActivity);
            // Redraws the adapter from the trimmed AlbumData.currentMedia list.
            AIVideoItemActivity.adapter.notifyDataSetChanged();
            this.progressDialog.dismiss();
            Toast.makeText(AISetLockPinActivity.this.hostActivity, AISetLockPinActivity.this.getString(R.string.toastprivate), Toast.LENGTH_SHORT).show();
            AISetLockPinActivity.this.goToPrivate();
        }
    }

    /**
     * Same steps as MoveVideoItemsTask, for AIAlbumItemActivity.albumAdapter.checkedItems over
     * AlbumData.albumMedia. The two must match index for index.
     */
    public class MoveAlbumItemsTask extends AsyncTask<Void, Void, Void> {
        public PrivateMediaDbHelper loadingHelper;
        public Dialog progressDialog;

        public MoveAlbumItemsTask(CloseClickListener closeClickListener) {
        }

        /**
         * The same reverse walk as the video items task, over
         * AIAlbumItemActivity.albumAdapter.checkedItems. Failures are printed and null is
         * returned.
         */
        @Override
        public Void doInBackground(Void... voids) {
            try {
                int i = AIAlbumItemActivity.albumAdapter.checkedItems.length - 1;
                while (i >= 0) {
                    if (AIAlbumItemActivity.albumAdapter.checkedItems[i]) {
                        File sourceFile = new File(AlbumData.albumMedia.get(i).getMediaPath());
                        File externalDir = new File(AlbumData.privatePath);
                        if (!externalDir.exists()) {
                            externalDir.mkdir();
                            externalDir.mkdirs();
                        }
                        File destinationFile = PrivateMediaDbHelper.uniqueFile(new File(externalDir, sourceFile.getName()));
                        if (FileOperations.copyFile(sourceFile.getAbsolutePath(), destinationFile.getAbsolutePath()) && destinationFile.exists()) {
                            if (FileOperations.deleteMedia(AISetLockPinActivity.this.hostActivity, AlbumData.albumMedia.get(i))) {
                                // Read before remove(i), for the same reason as in the video items
                                // task: the id comes from the entry being removed.
                                this.loadingHelper.removeFavorite(AlbumData.albumMedia.get(i).getMediaId());
                                AlbumData.albumMedia.remove(i);
                            }
                        }
                    }
                    i--;
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.loadingHelper = new PrivateMediaDbHelper(AISetLockPinActivity.this.hostActivity);
            this.progressDialog = new Dialog(AISetLockPinActivity.this.hostActivity, R.style.CustomDialogStyle);
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.loadingHelper.close();
            // Closes the album screen's selection mode when one is active.
            if (AIAlbumItemActivity.actionMode != null) {
                AIAlbumItemActivity.actionMode.finish();
            }
            FileOperations.refreshGallery(AISetLockPinActivity.this.hostActivity);
            AIAlbumItemActivity.albumAdapter.notifyDataSetChanged();
            this.progressDialog.dismiss();
            Toast.makeText(AISetLockPinActivity.this.hostActivity, AISetLockPinActivity.this.getString(R.string.toastprivate), Toast.LENGTH_SHORT).show();
            AISetLockPinActivity.this.goToPrivate();
        }
    }

    /**
     * Moves the items flagged in AllPhotosActivity.PhotoAdapter.selectionStates, which is indexed
     * like AlbumData.mediaList. No favorite entries are removed here.
     */
    public class MovePhotosToPrivateTask extends AsyncTask<Void, Void, Void> {
        public PrivateMediaDbHelper loadingHelper;
        public Dialog progressDialog;

        public MovePhotosToPrivateTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Walks backward so that remove(i) only shifts entries already visited, which
                // keeps each selectionStates index matched to AlbumData.mediaList.
                int i = AllPhotosActivity.PhotoAdapter.selectionStates.length - 1;
                while (i >= 0) {
                    if (AllPhotosActivity.PhotoAdapter.selectionStates[i]) {
                        File sourceFile = new File(((AICustomMedia) AlbumData.mediaList.get(i)).getMediaPath());
                        File externalDir = new File(AlbumData.privatePath);
                        if (!externalDir.exists()) {
                            externalDir.mkdir();
                            externalDir.mkdirs();
                        }
                        File destinationFile = PrivateMediaDbHelper.uniqueFile(new File(externalDir, sourceFile.getName()));
                        // Logs the source and destination paths before the copy is tried.
                        Log.d("PrivateData", TextBuilder.create("addPrivate---from--").append(sourceFile).append("--to--").append(destinationFile.getAbsolutePath()).toString());
                        if (FileOperations.copyFile(sourceFile.getAbsolutePath(), destinationFile.getAbsolutePath()) && destinationFile.exists()) {
                            if (FileOperations.deleteMedia(AISetLockPinActivity.this.hostActivity, (AICustomMedia) AlbumData.mediaList.get(i))) {
                                // Only a confirmed delete removes the entry; a failed copy or
                                // delete leaves both the file and the list unchanged.
                                AlbumData.mediaList.remove(i);
                            }
                        }
                    }
                    i--;
                }
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The helper is created outside the try, while the dialog is created only when
            // hostActivity is set, so progressDialog can stay null.
            this.loadingHelper = new PrivateMediaDbHelper(AISetLockPinActivity.this.hostActivity);
            try {
                if (AISetLockPinActivity.this.hostActivity != null) {
                    this.progressDialog = new Dialog(AISetLockPinActivity.this.hostActivity, R.style.CustomDialogStyle);
                    this.progressDialog.setContentView(R.layout.ai_dialog_progress);
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Everything from here on shares one try, so an exception in any step, for example the
            // adapter refresh, skips the rest, including goToPrivate.
            try {
                // Matches the null check in onPreExecute: the dialog may never have been built.
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                this.loadingHelper.close();
                if (AllPhotosActivity.actionMode != null) {
                    AllPhotosActivity.actionMode.finish();
                }
                FileOperations.refreshGallery(AISetLockPinActivity.this.hostActivity);
                Toast.makeText(AISetLockPinActivity.this.hostActivity, AISetLockPinActivity.this.getString(R.string.toastprivate), Toast.LENGTH_SHORT).show();
                AllPhotosActivity.adapter.notifyDataSetChanged();
                AISetLockPinActivity.this.goToPrivate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same as the photos task, for MomentFragment.MomentAdapter.selectedFlags over
     * AlbumData.mediaItems.
     */
    public class MoveImagesToPrivateTask extends AsyncTask<Void, Void, Void> {
        public PrivateMediaDbHelper loadingHelper;
        public Dialog progressDialog;

        public MoveImagesToPrivateTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Indexes MomentFragment.MomentAdapter.selectedFlags and AlbumData.mediaItems
                // together from the last index down.
                int i = MomentFragment.MomentAdapter.selectedFlags.length - 1;
                while (i >= 0) {
                    if (MomentFragment.MomentAdapter.selectedFlags[i]) {
                        File sourceFile = new File(((AICustomMedia) AlbumData.mediaItems.get(i)).getMediaPath());
                        File externalDir = new File(AlbumData.privatePath);
                        if (!externalDir.exists()) {
                            externalDir.mkdir();
                            externalDir.mkdirs();
                        }
                        File destinationFile = PrivateMediaDbHelper.uniqueFile(new File(externalDir, sourceFile.getName()));
                        Log.d("PrivateData", TextBuilder.create("addPrivate---from--").append(sourceFile).append("--to--").append(destinationFile.getAbsolutePath()).toString());
                        if (FileOperations.copyFile(sourceFile.getAbsolutePath(), destinationFile.getAbsolutePath()) && destinationFile.exists()) {
                            if (FileOperations.deleteMedia(AISetLockPinActivity.this.hostActivity, (AICustomMedia) AlbumData.mediaItems.get(i))) {
                                // Drops the entry only after the original was deleted.
                                AlbumData.mediaItems.remove(i);
                            }
                        }
                    }
                    i--;
                }
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.loadingHelper = new PrivateMediaDbHelper(AISetLockPinActivity.this.hostActivity);
            try {
                if (AISetLockPinActivity.this.hostActivity != null) {
                    this.progressDialog = new Dialog(AISetLockPinActivity.this.hostActivity, R.style.CustomDialogStyle);
                    this.progressDialog.setContentView(R.layout.ai_dialog_progress);
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Unlike the photo and video tasks, no adapter is notified here before the private screen
         * opens.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                this.loadingHelper.close();
                if (MomentFragment.actionMode != null) {
                    MomentFragment.actionMode.finish();
                }
                FileOperations.refreshGallery(AISetLockPinActivity.this.hostActivity);
                Toast.makeText(AISetLockPinActivity.this.hostActivity, AISetLockPinActivity.this.getString(R.string.toastprivate), Toast.LENGTH_SHORT).show();
                AISetLockPinActivity.this.goToPrivate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same as the photos task, for AllVideosActivity.TimelineAdapter.selectedFlags over
     * AlbumData.videoList.
     */
    public class MoveVideosToPrivateTask extends AsyncTask<Void, Void, Void> {
        public PrivateMediaDbHelper loadingHelper;
        public Dialog progressDialog;

        public MoveVideosToPrivateTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                ArrayList<String> arrayList = new ArrayList();
                // The same reverse walk over AllVideosActivity.TimelineAdapter.selectedFlags,
                // which must line up index for index with AlbumData.videoList.
                int i = AllVideosActivity.TimelineAdapter.selectedFlags.length - 1;
                while (i >= 0) {
                    if (AllVideosActivity.TimelineAdapter.selectedFlags[i]) {
                        File sourceFile = new File(((AICustomMedia) AlbumData.videoList.get(i)).getMediaPath());
                        File externalDir = new File(AlbumData.privatePath);
                        if (!externalDir.exists()) {
                            externalDir.mkdir();
                            externalDir.mkdirs();
                        }
                        File destinationFile = PrivateMediaDbHelper.uniqueFile(new File(externalDir, sourceFile.getName()));
                        Log.d("PrivateData", TextBuilder.create("addPrivate---from--").append(sourceFile).append("--to--").append(destinationFile.getAbsolutePath()).toString());
                        if (FileOperations.copyFile(sourceFile.getAbsolutePath(), destinationFile.getAbsolutePath()) && destinationFile.exists()) {
                            if (FileOperations.deleteMedia(AISetLockPinActivity.this.hostActivity, (AICustomMedia) AlbumData.videoList.get(i))) {
                                // Only runs after a verified copy and a delete that reports true.
                                AlbumData.videoList.remove(i);
                            }
                        }
                    }
                    i--;
                }
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // As in the photo task, the dialog is created only when hostActivity is set, and
            // onPostExecute checks it for null.
            this.loadingHelper = new PrivateMediaDbHelper(AISetLockPinActivity.this.hostActivity);
            try {
                if (AISetLockPinActivity.this.hostActivity != null) {
                    this.progressDialog = new Dialog(AISetLockPinActivity.this.hostActivity, R.style.CustomDialogStyle);
                    this.progressDialog.setContentView(R.layout.ai_dialog_progress);
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                this.loadingHelper.close();
                if (AllVideosActivity.actionMode != null) {
                    AllVideosActivity.actionMode.finish();
                }
                FileOperations.refreshGallery(AISetLockPinActivity.this.hostActivity);
                Toast.makeText(AISetLockPinActivity.this.hostActivity, AISetLockPinActivity.this.getString(R.string.toastprivate), Toast.LENGTH_SHORT).show();
                // The redraw goes through the static timelineAdapter instance, while the flags
                // read above are a static field of the TimelineAdapter class.
                AllVideosActivity.timelineAdapter.notifyDataSetChanged();
                AISetLockPinActivity.this.goToPrivate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
