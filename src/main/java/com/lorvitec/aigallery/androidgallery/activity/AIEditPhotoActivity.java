/*
 * Hosts the photo editor. It loads a banner ad, reads the "inputUrl" extra and passes it to
 * `AIPackEditPhotoFragment`, which is added to the `packrootMain` container only on first
 * creation. `showFragment` stacks further fragments over it with back-stack entries. On back, the
 * result is always set to `RESULT_OK` with `file_saved_after_editing_result` false before the
 * default handling runs.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.ads.admob.AdManager;
import androidx.appcompat.app.AppCompatActivity;

public class AIEditPhotoActivity extends AppCompatActivity {
    /**
     * `bannerAdLayout` is shown when the banner loads; `mainLayout` is the container hidden when
     * it fails.
     */
    public LinearLayout mainLayout, bannerAdLayout;


    public ShimmerFrameLayout shimmerContainer;

    /**
     * Adds the fragment over the current one and records it on the back stack, so Back pops it
     * instead of leaving the activity.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(R.id.packrootMain, fragment, null).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // The result is set on every back press. It reaches the caller only when back actually
        // finishes the activity, not when it just pops a fragment added by `showFragment`.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("file_saved_after_editing_result", false);
        setResult(RESULT_OK, returnIntent);

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_editor);


        bannerAdLayout = (LinearLayout) findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        // On load only the banner strip is made visible; on failure the whole `main_layout`
        // container is hidden.
        AdManager.loadBanner1(this, bannerAdLayout, shimmerContainer, false, new AdManager.BannerCallback() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds", "onlevellaoad");
                bannerAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds", "onfailad");
                mainLayout.setVisibility(View.GONE);

            }
        });
        Intent intent = getIntent();
        // Null if the extra is missing; the value is passed on unchanged as the fragment's
        // "inputUrl" argument.
        String inputPath = intent.getStringExtra("inputUrl");

        Fragment fragment = new AIPackEditPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("inputUrl", inputPath);
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation, the fragment manager restores the editor fragment itself. Adding it
        // again would stack a duplicate, so the fragment built above is used only when there is no
        // saved state.
        if (savedInstanceState == null) fm.beginTransaction().add(R.id.packrootMain, fragment, null).commit();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass; no handling of its own here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
