/*
 * Shows a screen for choosing a security question from a fixed list and typing an answer. The
 * answer field and question spinner are public and are filled in `onCreate`. Handling of the Done
 * button is delegated to `QuestionDoneClickListener`, which receives this activity. A native ad is
 * shown in its own slot. A toolbar with an up arrow leads back through `onBackPressed`.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ads.IS_TemplateView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ads.admob.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.QuestionDoneClickListener;

import java.util.ArrayList;

public class AIChangeQuestionActivity extends AppCompatActivity {
    public LinearLayout doneLayout;
    public AppCompatActivity context = this;
    public ImageView backgroundImage;
    public EditText answerField;
    public MaterialSpinner questionSpinner;
    /**
     * Builds a new list on each call. The order sets the spinner positions, e.g. position 0 is the
     * nickname question and position 2 is the birth city question.
     */
    public static ArrayList<String> getSecurityQuestions() {
        ArrayList<String> securityQuestions = new ArrayList<>();

        securityQuestions.add("What was your childhood nickname?");
        securityQuestions.add("What is your favorite color?");
        securityQuestions.add("In which city were you born?");
        securityQuestions.add("What is your dream job?");
        securityQuestions.add("What is your favorite movie?");

        return securityQuestions;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is `Window.FEATURE_NO_TITLE`; window features must be requested before
        // `setContentView`, or the platform throws.
        requestWindowFeature(1);
        setContentView(R.layout.ai_changequestion);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.d("checkkk", "oncreate called");
        AdManager.showNativeAd(this, (IS_TemplateView) findViewById(R.id.kllNative));

        Toolbar toolbar = findViewById(R.id.packtoolbar);
        setSupportActionBar(toolbar);
        // Safe to dereference because `setSupportActionBar` was just called with a toolbar; the up
        // arrow uses the custom back icon.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.packicon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The title is written into a TextView inside the toolbar layout, not through the action
        // bar title.
        TextView tvTitle = toolbar.findViewById(R.id.packtvTitle);
        tvTitle.setText(getString(R.string.titleanwer));


        LinearLayout ll = findViewById(R.id.llAdview);

        doneLayout = findViewById(R.id.packllDone);
        backgroundImage = findViewById(R.id.packivBg);
        answerField = findViewById(R.id.packedtAnswer);
        questionSpinner = findViewById(R.id.packsecuritySpinner);
        // The spinner shows the five questions in the order `getSecurityQuestions` returns them.
        questionSpinner.setItems(getSecurityQuestions());

        doneLayout.setOnClickListener(new QuestionDoneClickListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow is reported as `android.R.id.home` and is sent to
        // `onBackPressed`; other items go straight to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
