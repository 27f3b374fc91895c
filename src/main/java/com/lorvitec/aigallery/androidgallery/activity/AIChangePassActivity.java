/*
 * Runs a two-step PIN change screen. It first asks for the current PIN through the pin view in
 * unlock mode, with the old-PIN prompt shown. When the pin view reports the PIN correct through
 * `onPinCorrect`, it switches the same view into setup mode for the new PIN. A banner ad is loaded
 * into its own strip, and that strip's container is hidden if loading fails. Any error reported
 * through `showError` shows a fixed toast and closes the screen. The ten digit views are gathered
 * into `pinDots` for the click listener that receives this activity.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.Packpinlock.AIPinView;
import com.ads.admob.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.ChangePassCloseClickListener;
import com.ads.admob.ChangePassDotClickListener;
import com.ads.admob.PinCallback;
import com.ads.admob.StatusListener;

public class AIChangePassActivity extends AppCompatActivity implements StatusListener, PinCallback {
    /**
     * Alias for this activity, used as the Toast context in `showError`.
     */
    public AppCompatActivity context = this;
    public LinearLayout mainLayout, bannerAdLayout;


    public ShimmerFrameLayout shimmerContainer;
    /**
     * Ordered 1 to 9 and then 0, so after the loop in `onCreate`, pinDots[9] is the view for the 0
     * key, not the 9 key.
     */
    public int[] pinIds = {R.id.packpin1, R.id.packpin2, R.id.packpin3, R.id.packpin4, R.id.packpin5, R.id.packpin6, R.id.packpin7, R.id.packpin8, R.id.packpin9, R.id.packpin0};
    public AIPinView pinView;
    public RelativeLayout dotLayout;
    public ImageView[] pinDots;

    @Override
    public void onPinCorrect() {
        // The old PIN has been accepted: the view is switched to setup mode so the next entry
        // defines the new PIN, and the dots left over from the old-PIN entry are cleared.
        pinView.setupPinSetup(this);
        pinView.entryView.resetDots();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_changepass);

        bannerAdLayout = (LinearLayout) findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        // On success only the banner strip becomes visible; on failure the whole `main_layout`
        // container is hidden, so no empty ad space is left on screen.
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

        // Applied after the content view is set, so the status bar is hidden for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.packivClose).setOnClickListener(new ChangePassCloseClickListener(this));
        LinearLayout ll = findViewById(R.id.llAdview);
        pinView = findViewById(R.id.packpinView);
        // Both the mode string and the visible prompt are set to the old-PIN text before
        // `setupUnlock` is called on the view.
        pinView.entryView.ggmode = getResources().getString(R.string.old_pin);
        pinView.entryView.messageView.setText(getResources().getString(R.string.old_pin));

        pinView.setupUnlock(this);

        dotLayout = findViewById(R.id.kpackrelDot);
        // Sized to match the ten ids in `pinIds`; the loop below fills it index for index.
        pinDots = new ImageView[10];

        for (int i = 0; i < 10; i++) {
            pinDots[i] = findViewById(pinIds[i]);
        }
        // The listener is given the whole activity and can reach the public fields `pinView` and
        // `pinDots`.
        dotLayout.setOnClickListener(new ChangePassDotClickListener(this));
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void showError(String s) {
        // The message argument is ignored: every error shows the same password toast and ends the
        // change flow by finishing the activity.
        Toast.makeText(context, getString(R.string.toastpassword), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showSuccess(String s) {

    }

    /**
     * Left empty, so wrong attempts, success and notice messages give no extra feedback on this
     * screen.
     */
    @Override
    public void onWrongAttempt() {

    }

    @Override
    public void showNotice(String s) {

    }
}
