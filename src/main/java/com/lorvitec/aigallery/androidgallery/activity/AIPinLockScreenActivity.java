/*
 * Gates the settings screen behind the app PIN. The pin view runs in unlock mode with this
 * activity as its callback. A correct PIN opens `AISettingActivity` and closes this screen. The
 * third wrong attempt reveals the forgot-password link. The forgot-password views are wired to
 * listeners that each receive this activity: the stored security question, a password field, a
 * Done button and a back icon. The close icon goes through the same path as the system back
 * button.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.Packpinlock.AIPinView;
import com.ads.admob.AppPrefs;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.ForgotBackClickListener;
import com.ads.admob.ForgotPassClickListener;
import com.ads.admob.PinCallback;
import com.ads.admob.PinLockDotClickListener;
import com.ads.admob.PinVisibilityClickListener;

public class AIPinLockScreenActivity extends AppCompatActivity implements PinCallback {
    public AppCompatActivity context = this;
    public LinearLayout doneLayout;
    public LinearLayout lockLayout;
    public EditText passwordField;
    public ImageView backImage;
    public AIPinView pinView;
    public RelativeLayout dotLayout, forgotPassLayout;
    public ImageView[] pinDots;
    public TextView forgotText, questionText, passwordText;
    /**
     * Ordered 1 to 9 and then 0, so pinDots[9] ends up holding the view for the 0 key.
     */
    public int[] pinIds = {R.id.packpin1, R.id.packpin2, R.id.packpin3, R.id.packpin4, R.id.packpin5, R.id.packpin6, R.id.packpin7, R.id.packpin8, R.id.packpin9, R.id.packpin0};

    /**
     * Counts wrong PINs for this activity instance only; it starts at 0 again whenever the
     * activity is created.
     */
    public int wrongAttempts = 0;

    public InputMethodManager inputMethodManager;

    @Override
    public void onPinCorrect() {
        // The lock screen is finished after starting settings, so Back from settings does not
        // return to it.
        Intent intent = new Intent(context, AISettingActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onWrongAttempt() {
        wrongAttempts++;
        // Uses an exact match, so the link appears on the third miss; later misses leave it
        // visible because nothing hides it again.
        if (wrongAttempts == 3) {
            forgotText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before `setContentView`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ai_pinlockscreen);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        lockLayout = findViewById(R.id.packlayoutLock);
        pinView = findViewById(R.id.packpinView);
        dotLayout = findViewById(R.id.kpackrelDot);

        pinView.setupUnlock(this);

        forgotText = findViewById(R.id.packtvForgt);
        forgotPassLayout = findViewById(R.id.layoutForgotPass);
        doneLayout = findViewById(R.id.packllDone);
        backImage = findViewById(R.id.kpackivBack);
        passwordField = findViewById(R.id.packedtPass);
        questionText = findViewById(R.id.packedtQue);
        passwordText = findViewById(R.id.packtvPass);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Shows the security question stored under the "SecurityQuelotus" preference key.
        questionText.setText(AppPrefs.getStringPref(context, "SecurityQuelotus"));

        // Sized to the ten ids in `pinIds`; the loop fills it index for index.
        pinDots = new ImageView[10];

        for (int i = 0; i < 10; i++) {
            pinDots[i] = findViewById(pinIds[i]);
        }
        dotLayout.setOnClickListener(new PinLockDotClickListener(this));
        forgotText.setOnClickListener(new ForgotPassClickListener(this));
        backImage.setOnClickListener(new ForgotBackClickListener(this));
        doneLayout.setOnClickListener(new PinVisibilityClickListener(this));
        // The close icon reuses `onBackPressed`, so it behaves the same as the system back button.
        findViewById(R.id.kivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }


}
