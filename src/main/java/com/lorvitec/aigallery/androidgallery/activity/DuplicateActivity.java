/*
 * Entry screen for the duplicate-file scan. Opening it shows an interstitial and loads a native ad
 * into the template view. The back image finishes the screen, and the scan button bounces and
 * hands off to AIScanScanningActivity.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.admob.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import android.app.ActivityOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ads.IS_TemplateView;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanScanningActivity;

public class DuplicateActivity extends AppCompatActivity {

    public FrameLayout nativeAdContainer;
    public ImageView backButton;
    public Activity currentActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_scan_activity_scan_home);

        Log.e("RDFR", "Main Activity!!!");
        AdManager.showInterstitial1(this);
        nativeAdContainer = this.findViewById(R.id.kloadnativeview);


        ShimmerFrameLayout shimmerFrameLayout = this.findViewById(R.id.kframlayouts);
        IS_TemplateView kllayoutNative = this.findViewById(R.id.kllNative);
        AdManager.showNativeAd(this, kllayoutNative);
        backButton = (ImageView) this.findViewById(R.id.imgbackmain);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        currentActivity = this;
        TextView scanButton = findViewById(R.id.kbtn_scan_for_duplicate_files);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animFadein = AnimationUtils.loadAnimation(DuplicateActivity.this, R.anim.bounce);
                // The bounce starts on the tapped view while the next screen is launched right
                // away.
                view.startAnimation(animFadein);
                Intent intent = new Intent(currentActivity, AIScanScanningActivity.class);
                // CLEAR_TOP removes any activities above an existing AIScanScanningActivity in its
                // task rather than adding another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    // finish() comes after the launch inside the try, so if no activity matches,
                    // this screen stays open and the exception is dropped.
                    startActivity(intent, ActivityOptions.makeCustomAnimation(currentActivity, R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
                    finish();
                } catch (ActivityNotFoundException exception) {

                }
            }
        });
    }


}
