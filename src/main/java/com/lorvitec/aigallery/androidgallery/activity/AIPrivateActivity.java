/*
 * Hides media behind a PIN and, once the PIN is correct, shows it in a three-column grid loaded
 * from a database on a background task. onCreate starts with the PIN layout showing. onPinCorrect
 * swaps it for the grid and runs LoadPrivateDataTask, which replaces mediaList and installs a new
 * MediaGridAdapter. The adapter reads mediaList and, while an action mode is open, its
 * selectedItems flags. DeleteMediaTask and UnhideMediaTask act on the flagged entries in the
 * background, then drop them from mediaList and refresh the grid. The tasks, adapter and listeners
 * share state through the activity's public fields, not through parameters.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.Packpinlock.AIPinView;
import com.lorvitec.aigallery.androidgallery.model.AICustomMediaPrivate;
import com.ads.admob.AdManager;
import com.ads.admob.AppPrefs;
import com.ads.admob.BackClickListener;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.DoneClickListener;
import com.ads.admob.ErrorLogger;
import com.ads.admob.FileOperations;
import com.ads.admob.ForgotPassClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ads.admob.ListLogger;
import com.ads.admob.PinCallback;
import com.ads.admob.PrivateMediaDbHelper;
import com.ads.admob.TextBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * Private media screen behind a PIN. It opens with the PIN layout shown and the grid hidden, and
 * swaps the two only through onPinCorrect.
 */
public class AIPrivateActivity extends AppCompatActivity implements PinCallback {

    public Toolbar toolbar;

    /**
     * The hidden media the grid shows. LoadPrivateDataTask clears this list and then assigns a
     * different list object to the field from its background thread, so code should read the field
     * each time rather than keep a reference to an earlier list.
     */
    public ArrayList<AICustomMediaPrivate> mediaList = new ArrayList<>();
    public RelativeLayout privateLayout, forgotPassLayout;
    public GridView privateGrid;
    public RelativeLayout bottomLayout;
    public LinearLayout noMediaLayout;
    /**
     * Created anew on each load that finds at least one item. It stays null until then, and
     * onResume checks it before its conditional reload.
     */
    public MediaGridAdapter adapter;
    public RelativeLayout dotLayout;

    public InputMethodManager inputMethodManager;
    /**
     * Non-null while a multi-select action mode is open. getView uses it to decide whether
     * selection overlays can show, and onPause and both media tasks finish it.
     */
    public ActionMode actionMode;
    public boolean selectionEnabled;
    public RelativeLayout pinLayout;
    public LinearLayout lockLayout;
    public AIPinView pinView;
    /**
     * Filled in onCreate from pinButtonIds in array order, so index 0 is the packpin1 view and
     * index 9 is the packpin0 view.
     */
    public ImageView[] pinDots;
    public int[] pinButtonIds = new int[]{
            R.id.packpin1, R.id.packpin2, R.id.packpin3, R.id.packpin4, R.id.packpin5,
            R.id.packpin6, R.id.packpin7, R.id.packpin8, R.id.packpin9, R.id.packpin0
    };
    /**
     * Incremented once per wrong PIN reported through onWrongAttempt.
     */
    public int enteredDigits = 0;
    public EditText passwordEdit;
    public TextView forgotTextView;
    public LinearLayout doneLayout;
    public ImageView backImageView;
    public TextView questionTextView;
    public FrameLayout nativeAdContainer;
    public ShimmerFrameLayout shimmerContainer;
    public LinearLayout bannerAdLayout, mainLayout;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPinCorrect() {
        // The dots are reset, and the PIN and bottom layouts hidden, before the grid container is
        // shown and the load starts. The grid container is only made visible here.
        pinView.entryView.resetDots();
        pinLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        privateLayout.setVisibility(View.VISIBLE);
        loadMedia();
    }

    /**
     * AsyncTask instances can be executed only once, so each call builds a fresh
     * LoadPrivateDataTask.
     */
    public final void loadMedia() {
        new LoadPrivateDataTask().execute();
    }

    @Override
    public void onWrongAttempt() {
        // pinView reports each wrong PIN here because this activity was passed to setupUnlock.
        enteredDigits++;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.ai_fragment_private);

        getIntent().getIntExtra("position", 0);
        bannerAdLayout = findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);
        // The banner result comes back through BannerAdListener, which shows bannerAdLayout on
        // success and hides mainLayout on failure.
        AdManager.loadBanner1(AIPrivateActivity.this, bannerAdLayout, shimmerContainer, false, new BannerAdListener(AIPrivateActivity.this));

        Log.d("c", "size:---" + mediaList.size());

        // Sets the fullscreen window flag, hiding the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        toolbar = findViewById(R.id.packtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.packicon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView titleTextView = toolbar.findViewById(R.id.packtvTitle);
        titleTextView.setText(getString(R.string.menuprivate));
        // The close icon finishes the activity directly rather than going through onBackPressed.
        findViewById(R.id.packivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bottomLayout = findViewById(R.id.bottomlay);
        nativeAdContainer = findViewById(R.id.kloadnativeview);
        ShimmerFrameLayout bannerShimmerLayout = findViewById(R.id.kframlayouts);
        LinearLayout bannerLayout = findViewById(R.id.llBanner);

        privateGrid = findViewById(R.id.packgvPrivate);
        privateGrid.setNumColumns(3);
        // Modal multi-select is switched on here with no listener. LoadPrivateDataTask attaches
        // PrivateSelectionModeListener only once media has been loaded.
        privateGrid.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        privateGrid.setMultiChoiceModeListener(null);
        privateGrid.setNestedScrollingEnabled(true);
        noMediaLayout = findViewById(R.id.packrlNoMedia);
        pinLayout = findViewById(R.id.packrlPin);
        privateLayout = findViewById(R.id.packrlPrivate);
        lockLayout = findViewById(R.id.packlayoutLock);
        pinView = findViewById(R.id.packpinView);
        dotLayout = findViewById(R.id.kpackrelDot);


        // This activity implements PinCallback and is passed in, so PIN results come back through
        // onPinCorrect and onWrongAttempt.
        pinView.setupUnlock(this);

        forgotTextView = findViewById(R.id.packtvForgt);
        forgotPassLayout = findViewById(R.id.layoutForgotPass);
        doneLayout = findViewById(R.id.packllDone);
        backImageView = findViewById(R.id.kpackivBack);
        passwordEdit = findViewById(R.id.packedtPass);
        questionTextView = findViewById(R.id.packedtQue);

        TextView titleTextView1 = findViewById(R.id.packtvPass);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Fills the question field from the stored "SecurityQuelotus" preference.
        questionTextView.setText(AppPrefs.getStringPref(this, "SecurityQuelotus"));
        // One view per entry in pinButtonIds, so the array size must match that array's ten ids.
        pinDots = new ImageView[10];
        for (int i = 0; i < 10; i++) {
            pinDots[i] = (ImageView) findViewById(pinButtonIds[i]);
        }

        // INVISIBLE keeps the dot row's space in the layout while hiding it.
        dotLayout.setVisibility(View.INVISIBLE);
        // The forgot, back and done handlers each receive this activity instead of capturing
        // views.
        forgotTextView.setOnClickListener(new ForgotPassClickListener(
                this
        ));


        backImageView.setOnClickListener(new BackClickListener(
                this
        ));


        doneLayout.setOnClickListener(new DoneClickListener(
                this
        ));

        // Start state: PIN and bottom layouts visible, grid container gone. Only onPinCorrect
        // reverses this.
        pinLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        privateLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home case has no break, so after onBackPressed control still reaches super, and
            // super's return value is what the caller gets.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open selection mode when the activity leaves the foreground.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();

        StringBuilder builder = TextBuilder.newBuilder(" check size on resume:----");
        ListLogger.logSize(mediaList, builder, "checksize");
        // A null or empty list shows the no-media layout. A non-empty list with an adapter starts
        // a reload. For example, a size of 0 takes the last branch.
        if (mediaList == null) {
            Log.d("checksize", " if condition");
            noMediaLayout.setVisibility(View.VISIBLE);
        } else if (mediaList.size() > 0) {
            if (adapter != null) {
                Log.d("checksize", " else condition");
                loadMedia();
            }
        } else {
            Log.d("checksize", "else if condition");
            noMediaLayout.setVisibility(View.VISIBLE);
        }
        // Runs on every resume whatever branch ran above. With a non-empty list and an existing
        // adapter, two load tasks are started.
        loadMedia();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Binds the activity's mediaList to grid cells by position. It reads the field on every call,
     * so after the list changes, notifyDataSetChanged is enough to redraw.
     */
    public class MediaGridAdapter extends BaseAdapter {
        public Context context;
        public SparseBooleanArray checkedStates;
        /**
         * Indexed by grid position. It is read in getView while an action mode is open, and both
         * media tasks walk it to find the items to act on.
         */
        public boolean[] selectedItems;

        public MediaGridAdapter(Context context) {
            this.context = context;
        }


        @Override
        public int getCount() {
            StringBuilder builder = TextBuilder.newBuilder("Adapter size----");
            ListLogger.logSize(mediaList, builder, "checksize");

            // The live size of the activity's current list, not a snapshot taken when the adapter
            // was built.
            return mediaList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the media object, so callers must index mediaList
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled cells keep their ViewHolder in the view tag, which skips the findViewById
            // lookups on rebinds.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.ai_adapter_private, null);
                viewHolder = new ViewHolder();
                viewHolder.thumbnail = (ImageView) view.findViewById(R.id.packimgView);
                viewHolder.videoIcon = (ImageView) view.findViewById(R.id.kpackivVideo);
                viewHolder.selectedOverlay = (RelativeLayout) view.findViewById(R.id.kpackllSelected);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // With an empty list, binding is skipped and the view is returned as it was.
            if (mediaList.size() > 0) {
                if (actionMode == null) {
                    viewHolder.selectedOverlay.setVisibility(View.GONE);
                } else {
                    // While actionMode is non-null, selectedItems must cover every position in the
                    // grid, or this read throws.
                    if (selectedItems[position]) {
                        viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.selectedOverlay.setVisibility(View.GONE);
                    }
                }
                // media type 3 is a video
                if (mediaList.get(position).getMediaType() == 3) {
                    Log.d("chckpostion", "entered condition");
                    viewHolder.videoIcon.setVisibility(View.VISIBLE);
                    // Both branches load the private copy at getMediaNewPath with the same
                    // placeholder thumbnail. Videos differ only in showing the video icon.
                    RequestBuilder<Drawable> drawableGlideRequest = Glide.with(context).load(mediaList.get(position).getMediaNewPath());
                    drawableGlideRequest.thumbnail(Glide.with(context).load(R.drawable.placeholder));
                    drawableGlideRequest.into(viewHolder.thumbnail);
                } else {
                    viewHolder.videoIcon.setVisibility(View.GONE);
                    RequestBuilder<Drawable> drawableGlideRequest = Glide.with(context).load(mediaList.get(position).getMediaNewPath());
                    drawableGlideRequest.thumbnail(Glide.with(context).load(R.drawable.placeholder));
                    drawableGlideRequest.into(viewHolder.thumbnail);
                }
            }
            return view;
        }

        /**
         * Caches a cell's three child views so they are looked up once per inflated view.
         */
        public class ViewHolder {
            public RelativeLayout selectedOverlay;
            public ImageView thumbnail, videoIcon;
        }
    }

    public class LoadPrivateDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Exposes the enclosing activity through the task object, which onPostExecute passes to
         * the click and selection listeners.
         */
        public final AIPrivateActivity activity = AIPrivateActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Empties the current list on the UI thread before the background read replaces it.
            if (mediaList != null) {
                mediaList.clear();
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // The helper is opened, read and closed within this call. If the read throws, the
                // assignment is skipped and mediaList stays the list cleared in onPreExecute.
                PrivateMediaDbHelper privateMediaDBHelper = new PrivateMediaDbHelper(AIPrivateActivity.this);
                mediaList = privateMediaDBHelper.loadHiddenMedia(AIPrivateActivity.this);
                privateMediaDBHelper.close();

                Log.d("PrivateData", "doInBackground--size--" + mediaList.size());
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.logException(e, new StringBuilder().append("doInBackground--Exception--"), "PrivateData");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A null or empty result becomes a new empty list, so later size() calls don't fail,
            // and only the no-media view is shown. No new adapter is set in this case.
            if (mediaList == null || mediaList.size() < 1) {
                mediaList = new ArrayList<>();
                mediaList.clear();
                noMediaLayout.setVisibility(View.VISIBLE);
            } else {
                Log.d("checksize", TextBuilder.newBuilder(" onPostExecute:------").append(mediaList.size()).toString());
                Log.d("PrivateData", "Adapterset----");
                // A non-empty result gets a fresh adapter, plus item-click and selection-mode
                // listeners built from this task.
                adapter = new MediaGridAdapter(AIPrivateActivity.this);
                privateGrid.setAdapter(adapter);
                noMediaLayout.setVisibility(View.GONE);
                privateGrid.setOnItemClickListener(new PrivateMediaClickListener(this));
                privateGrid.setMultiChoiceModeListener(new PrivateSelectionModeListener(this));
            }
        }
    }

    /**
     * Deletes every flagged item behind a non-cancelable progress dialog, then removes the deleted
     * items from mediaList on the UI thread. The database helper opened in onPreExecute is closed
     * in onPostExecute.
     */
    public class DeleteMediaTask extends AsyncTask<Void, Void, String> {

        public PrivateMediaDbHelper privateMediaDBHelper;

        /**
         * Holds only the items actually deleted. onPostExecute removes exactly these from
         * mediaList, so an item skipped by an exception stays in the grid.
         */
        private final ArrayList<AICustomMediaPrivate> deletedMedia = new ArrayList<>();

        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            privateMediaDBHelper = new PrivateMediaDbHelper(AIPrivateActivity.this);
            progressDialog = new Dialog(AIPrivateActivity.this, R.style.CustomDialogStyle);
            progressDialog.setContentView(R.layout.ai_dialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            String Status = null;
            try {
                ArrayList<AICustomMediaPrivate> mediaToDelete = new ArrayList<>();
                // Walks positions from last to first. For example, with length 5 and positions 1
                // and 3 flagged, it deletes mediaList.get(3) and then mediaList.get(1). A
                // SQLiteConstraintException skips just that item; any other exception ends the
                // loop and the result is null.
                for (int i = adapter.selectedItems.length - 1; i >= 0; i--) {
                    if (adapter.selectedItems[i]) {
                        try {
                            AICustomMediaPrivate media = mediaList.get(i);

                            //First delete it from Private Media Folder
                            FileOperations.deleteMedia(media);

                            media.getMediaId();
                            deletedMedia.add(media);
                        } catch (SQLiteConstraintException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Reported even when some items were skipped by SQLiteConstraintException.
                Status = "success";
            } catch (Exception e) {
                e.printStackTrace();
                Status = null;
            }
            return Status;

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The helper is closed and the selection mode ended before the list is changed.
            privateMediaDBHelper.close();
            if (actionMode != null) {
                actionMode.finish();
            }
            // Runs whatever the result, so items deleted before a failure still leave the list.
            mediaList.removeAll(deletedMedia);
            // The dialog is dismissed whatever the result.
            progressDialog.dismiss();
            // Calling equalsIgnoreCase on the literal handles the null result a failure returns.
            if ("success".equalsIgnoreCase(result)) {
                try {
                    // If the list is now empty, only the no-media view is shown and the adapter is
                    // not notified.
                    if (mediaList.size() <= 0) {
                        noMediaLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    Toast.makeText(
                            AIPrivateActivity.this,
                            getString(R.string.toastdelete),
                            Toast.LENGTH_SHORT
                    ).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Copies each flagged item from its private path back to its original path, deletes the
     * private copy and rescans the restored file. It uses the same dialog, helper and list
     * handling as DeleteMediaTask.
     */
    public class UnhideMediaTask extends AsyncTask<Void, Void, String> {

        public PrivateMediaDbHelper privateMediaDBHelper;

        private final ArrayList<AICustomMediaPrivate> restoredMedia = new ArrayList<>();

        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            privateMediaDBHelper = new PrivateMediaDbHelper(AIPrivateActivity.this);
            progressDialog = new Dialog(AIPrivateActivity.this, R.style.CustomDialogStyle);
            progressDialog.setContentView(R.layout.ai_dialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            String Status = null;
            try {
                ArrayList<AICustomMediaPrivate> mediaToDelete = new ArrayList<>();
                for (int i = adapter.selectedItems.length - 1; i >= 0; i--) {
                    if (adapter.selectedItems[i]) {
                        try {
                            AICustomMediaPrivate media = mediaList.get(i);
                            // Copy back to the original path, then remove the private copy
                            File sourceFile = new File(media.getMediaNewPath());
                            File destFile = null;
                            // Only media types 1 and 3 get a destination, and both use
                            // getMediaPath. For any other type destFile stays null, the
                            // getAbsolutePath call below throws, and the outer catch ends the loop
                            // with "fail".
                            if (media.getMediaType() == 1) {
                                destFile = new File(media.getMediaPath());
                            } else if (media.getMediaType() == 3) {
                                destFile = new File(media.getMediaPath());
                            }
                            // An item counts as restored only if the copy reports success and the
                            // destination file exists. Otherwise the private copy is kept and the
                            // item stays in the list.
                            if (FileOperations.copyFile(sourceFile.getAbsolutePath(), destFile.getAbsolutePath())) {
                                if (destFile.exists()) {
                                    FileOperations.deleteMedia(media);
                                    FileOperations.scanFile(AIPrivateActivity.this, destFile);
                                    restoredMedia.add(media);
                                }
                            }
                        } catch (SQLiteConstraintException e) {
                            e.printStackTrace();
                        }
                    }
                }

                Status = "success";
            } catch (Exception e) {
                e.printStackTrace();
                // Returning "fail" rather than null means the result.equalsIgnoreCase call in
                // onPostExecute never runs on null.
                Status = "fail";
            }
            return Status;

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            privateMediaDBHelper.close();
            if (actionMode != null) {
                actionMode.finish();
            }
            mediaList.removeAll(restoredMedia);
            // The dialog is dismissed and media refreshed whatever the result.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Runs whatever the result, so the restored files are picked up even after a partial
            // failure.
            FileOperations.refreshMedia(AIPrivateActivity.this);
            if (result.equalsIgnoreCase("success")) {
                try {
                    if (mediaList.size() <= 0) {
                        noMediaLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    Toast.makeText(
                            AIPrivateActivity.this,
                            getString(R.string.toastremveprivate),
                            Toast.LENGTH_SHORT
                    ).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
