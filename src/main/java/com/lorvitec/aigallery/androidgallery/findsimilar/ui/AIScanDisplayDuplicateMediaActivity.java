/*
 * Shows duplicate-scan results in five tabs: images, videos, audio, documents and others, each
 * backed by a fragment in a ViewPager. onCreate builds the pager, sets a start page from the "tS"
 * intent extra, then calls showTab with AppState.selectedTab. While AppState.tabsOpened is false,
 * showTab opens a summary dialog; its rows switch tabs and may reveal an overlay. Once tabsOpened
 * is true, it opens a per-tab size popup, gated by AppState flags. The overlay views are static
 * fields of this class and of the fragment classes, and each reveal branch shows one fragment
 * overlay and hides the others.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ads.IS_TemplateView;
import com.google.android.material.tabs.TabLayout;
import com.ads.admob.OtherStore;
import com.ads.admob.AdManager;
import com.ads.admob.AppSettings;
import com.ads.admob.AppState;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.DocumentStore;
import com.ads.admob.DuplicateAudioFragment;
import com.ads.admob.DuplicatePhotoFragment;
import com.ads.admob.DuplicateVideosFragment;
import com.ads.admob.ExitCancelListener;
import com.ads.admob.ExitConfirmListener;
import com.ads.admob.LockPrefs;
import com.ads.admob.PageChangeListener;
import androidx.fragment.app.FragmentPagerAdapter;
import com.ads.admob.SortController;
import com.ads.admob.TextBuilder;

import java.util.ArrayList;
import java.util.List;

public class AIScanDisplayDuplicateMediaActivity extends AppCompatActivity {


    /**
     * Static and assigned in onCreate, so these point at the views of the most recently created
     * instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static TabLayout tabLayout;
    @SuppressLint("StaticFieldLeak")
    public static LinearLayout overlayLayout;
    /**
     * Set to this in onCreate. The LockPrefs checks and SortController construction read it, so
     * they need onCreate to have run first.
     */
    public Activity activity;
    public ViewPager viewPager;

    /**
     * Moves the pager to indx and stores it in AppState.selectedTab. Indexes 0 to 4 match the
     * order in which onCreate adds the fragments.
     */
    public void showTab(int indx) {

        viewPager.setCurrentItem(indx);

        AppState.selectedTab = indx;

        // tabsOpened becomes true only through a row tap or showImagesTab. Closing with the X icon
        // only dismisses the dialog, so it appears again on the next showTab call.
        if (!AppState.tabsOpened) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setCancelable(true);

            // Cancelling counts as choosing media and opens the images tab. setCancelable(true)
            // lets the back key or an outside touch cancel. dismiss() from the X icon or a row
            // does not fire this listener.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    showImagesTab();

                }
            });

            View mview = LayoutInflater.from(this).inflate(R.layout.ai_scan_dialog_duplicate_information, null);


            builder.setView(mview);

            AlertDialog dialog = builder.create();

            dialog.show();

            // The native ad is requested after show(), into the template view found inside the
            // inflated layout.
            AdManager.showNativeAd(this, (IS_TemplateView) mview.findViewById(R.id.kllNative));

            TableRow trMedia = mview.findViewById(R.id.ktr_media);
            TableRow trDocument = mview.findViewById(R.id.ktr_document);
            TableRow trOther = mview.findViewById(R.id.ktr_other);

            TextView tvDocument = mview.findViewById(R.id.ktv_document_count);
            TextView tvOther = mview.findViewById(R.id.ktv_other_count);

            ((ImageView) mview.findViewById(R.id.kivClose)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            ((TextView) mview.findViewById(R.id.ktv_media_count)).setText(TextBuilder.begin("").append(AppSettings.photoDuplicateCount + AppSettings.audioDuplicateCount + AppSettings.videoDuplicateCount).toString());

            // Concatenating with "" turns the int into a String. setText(int) would instead treat
            // the number as a string resource id.
            tvDocument.setText("" + AppSettings.documentDuplicateCount);
            tvOther.setText("" + AppSettings.otherDuplicateCount);


            trMedia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showImagesTab();
                }
            });

            trDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();


                    // tabsOpened sends later showTab calls to the per-tab popups.
                    // documentDialogShown stops the document popup from appearing when tab 3 is
                    // reached later.
                    AppState.tabsOpened = true;

                    AppState.documentDialogShown = true;
                    viewPager.setCurrentItem(3);

                    // Overlays change only when documents have duplicates and LockPrefs is ready.
                    // If the "is_overlay_screen_shown_lotus" flag is false, the document overlay
                    // shows and the image and other overlays hide. If it is true, all overlays
                    // hide. If LockPrefs is not ready, visibility stays as it was.
                    if (AppSettings.documentDuplicateCount != 0) {


                        if (LockPrefs.isReady(activity)) {
                            SharedPreferences prefs = LockPrefs.getPrefs(activity);
                            if (!prefs.getBoolean("is_overlay_screen_shown_lotus", false)) {
                                overlayLayout.setVisibility(View.VISIBLE);
                                DocumentStore.overlayLayout.setVisibility(View.VISIBLE);
                                DuplicatePhotoFragment.imageOverlayScreen.setVisibility(View.GONE);
                                OtherStore.othersOverlay.setVisibility(View.GONE);
                            } else {
                                hideOverlays();
                            }
                        }
                    }

                }
            });

            trOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    AppState.tabsOpened = true;

                    AppState.otherDialogShown = true;
                    // Index 4 is the others tab. The steps mirror the document row but reveal the
                    // OtherStore overlay instead.
                    viewPager.setCurrentItem(4);

                    if (AppSettings.otherDuplicateCount != 0) {
                        if (LockPrefs.isReady(activity)) {
                            SharedPreferences prefs = LockPrefs.getPrefs(activity);
                            if (!prefs.getBoolean("is_overlay_screen_shown_lotus", false)) {
                                overlayLayout.setVisibility(View.VISIBLE);
                                OtherStore.othersOverlay.setVisibility(View.VISIBLE);
                                DuplicatePhotoFragment.imageOverlayScreen.setVisibility(View.GONE);
                                DocumentStore.overlayLayout.setVisibility(View.GONE);
                            } else {
                                hideOverlays();
                            }
                        }

                    }

                }
            });
            // This runs after show(), because the dialog's button views exist only once it is
            // created. No buttons were configured, and hiding both keeps the dialog to its custom
            // view.
            Button nbutton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button pbutton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);


            nbutton.setVisibility(View.GONE);
            pbutton.setVisibility(View.GONE);


        } else {


            // Each popup appears whenever its flag is still false. This class sets
            // imageDialogShown, documentDialogShown and otherDialogShown, but never the video or
            // audio flags. Each message is a title prefix followed by the count, and the size text
            // is a size prefix followed by the total.
            if (indx == 0) {
                if (!AppState.imageDialogShown)
                    showDuplicateDialog(AppSettings.photoDuplicateCount, AppState.imageTitlePrefix + AppSettings.photoDuplicateCount, AppState.sizePrefix + AppSettings.photoTotalSize, getString(R.string.No_image_duplicates_found));
            } else if (indx == 1) {
                if (!AppState.videoDialogShown)
                    showDuplicateDialog(AppSettings.videoDuplicateCount, AppState.videoTitlePrefix + AppSettings.videoDuplicateCount, AppState.sizePrefix + AppSettings.videoTotalSize, getString(R.string.No_video_duplicates_found));
            } else if (indx == 2) {
                if (!AppState.audioDialogShown) {
                    showDuplicateDialog(AppSettings.audioDuplicateCount, AppState.audioTitlePrefix + AppSettings.audioDuplicateCount, AppState.sizePrefix + AppSettings.audioTotalSize, getString(R.string.No_audio_duplicates_found));
                }
            } else if (indx == 3) {
                if (!AppState.documentDialogShown)
                    showDuplicateDialog(AppSettings.documentDuplicateCount, AppState.documentTitlePrefix + AppSettings.documentDuplicateCount, AppState.sizePrefix + AppSettings.documentTotalSize, getString(R.string.No_document_duplicates_found));
            } else if (indx == 4) {

                if (!AppState.otherDialogShown)
                    showDuplicateDialog(AppSettings.otherDuplicateCount, AppState.otherTitlePrefix + AppSettings.otherDuplicateCount, AppState.sizePrefix + AppSettings.otherTotalSize, getString(R.string.No_other_duplicates_found));
            }

        }
    }


    /**
     * Hides every overlay, including the ones held in static fields of DuplicatePhotoFragment,
     * DocumentStore and OtherStore. Those views must already exist when this runs.
     */
    public void hideOverlays() {
        DuplicatePhotoFragment.imageOverlayScreen.setVisibility(View.GONE);
        DocumentStore.overlayLayout.setVisibility(View.GONE);
        OtherStore.othersOverlay.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.GONE);
    }

    /**
     * Called when the summary dialog is cancelled and when its media row is tapped. The media row
     * counts photos, audio and video but always lands on tab 0. The overlay steps match the
     * document row, with the image overlay as the visible one.
     */
    public void showImagesTab() {

        AppState.tabsOpened = true;

        AppState.imageDialogShown = true;
        viewPager.setCurrentItem(0);

        if (AppSettings.photoDuplicateCount != 0) {

            if (LockPrefs.isReady(activity)) {
                SharedPreferences prefs = LockPrefs.getPrefs(activity);
                if (!prefs.getBoolean("is_overlay_screen_shown_lotus", false)) {
                    overlayLayout.setVisibility(View.VISIBLE);
                    DuplicatePhotoFragment.imageOverlayScreen.setVisibility(View.VISIBLE);
                    DocumentStore.overlayLayout.setVisibility(View.GONE);
                    OtherStore.othersOverlay.setVisibility(View.GONE);
                } else {
                    hideOverlays();
                }
            }
        }

    }

    /**
     * A count above 0 shows the message with its size. Zero or a negative count shows msgEmpty
     * with a blank size. Each call builds a new SortController from activity and this.
     */
    public final void showDuplicateDialog(int imageCount, String message, String size, String msgEmpty) {

        if (imageCount > 0) {
            Log.e("RDFR", size + message);
            new SortController(activity, this).showMemoryRegainInfoPopup(message, size);
        } else {
            new SortController(activity, this).showMemoryRegainInfoPopup(msgEmpty, "");
        }
    }


    /**
     * super is never called, so the back key only opens this confirmation. It cannot be cancelled,
     * so the user must pick Yes or No, and the listeners decide what each does. The toolbar back
     * icon also routes here.
     */
    @Override
    public void onBackPressed() {
        SortController controller = new SortController(activity, this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(controller.context.getResources().getString(R.string.back_msg));
        builder.setCancelable(false);
        builder.setPositiveButton(controller.context.getResources().getString(R.string.Yes), new ExitConfirmListener(controller));
        builder.setNegativeButton(controller.context.getResources().getString(R.string.No), new ExitCancelListener(controller));
        AlertDialog exitDialog = builder.create();
        exitDialog.setTitle(controller.context.getResources().getString(R.string.alert));
        exitDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_scan_activity_display_duplicate_media);

        Log.d("DuplicateData", "PackScanDisplayDuplicateMediaActivity oncreate");

        AdManager.showInterstitial1(this);

        activity = this;

        LinearLayout banner = findViewById(R.id.llBanner);

        // Starts hidden; only the reveal branches in showTab, the row listeners and showImagesTab
        // make it visible again.
        overlayLayout = findViewById(R.id.ll_overlay_screen);
        overlayLayout.setVisibility(View.GONE);

        tabLayout = findViewById(R.id._tabs);
        viewPager = findViewById(R.id.view_pager);

        // fragments, titles and tags are filled in lockstep, so index i in each list describes the
        // same tab. The adapter reads only fragments and titles.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        Fragment fragment = null;
        String tabTitle = null;

        fragment = new DuplicatePhotoFragment();
        tabTitle = getResources().getString(R.string.images);
        adapter.fragments.add(fragment);
        adapter.titles.add(tabTitle);
        adapter.tags.add("images");

        fragment = new DuplicateVideosFragment();
        tabTitle = getResources().getString(R.string.video);
        adapter.fragments.add(fragment);
        adapter.titles.add(tabTitle);
        adapter.tags.add("videos");

        fragment = new DuplicateAudioFragment();
        tabTitle = getResources().getString(R.string.audio);
        adapter.fragments.add(fragment);
        adapter.titles.add(tabTitle);
        adapter.tags.add("audios");

        fragment = new DocumentStore();
        tabTitle = getResources().getString(R.string.document);
        adapter.fragments.add(fragment);
        adapter.titles.add(tabTitle);
        adapter.tags.add("documents");

        fragment = new OtherStore();
        tabTitle = getResources().getString(R.string.other);
        adapter.fragments.add(fragment);
        adapter.titles.add(tabTitle);
        adapter.tags.add("others");

        // An offscreen limit equal to the page count (five) keeps every fragment's pages created
        // while the pager is shown. That includes the overlay views reached through static fields.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);

        Log.e("RDFR", "which tab selected: " + getIntent().getStringExtra("tS"));

        // The caller must supply the "tS" extra, because equalsIgnoreCase is called on it
        // directly. Any value other than the five tags leaves the pager on page 0.
        if (getIntent().getStringExtra("tS").equalsIgnoreCase("images")) {
            viewPager.setCurrentItem(0);
        } else if (getIntent().getStringExtra("tS").equalsIgnoreCase("videos")) {
            viewPager.setCurrentItem(1);
        } else if (getIntent().getStringExtra("tS").equalsIgnoreCase("audios")) {
            viewPager.setCurrentItem(2);
        } else if (getIntent().getStringExtra("tS").equalsIgnoreCase("documents")) {
            viewPager.setCurrentItem(3);
        } else if (getIntent().getStringExtra("tS").equalsIgnoreCase("others")) {
            viewPager.setCurrentItem(4);
        }

        // Runs after setAdapter so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // showTab moves the pager again, to AppState.selectedTab, so that value decides the page
        // finally shown rather than the extra.
        showTab(AppState.selectedTab);

        // Added after the initial page moves, so those moves are not reported to this listener.
        // Later moves, such as row taps in the summary dialog, are.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        Toolbar toolbar = findViewById(R.id.ktoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Serves the prebuilt fragment instances by position rather than creating new ones, with
     * titles taken from the parallel list.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> tags = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
