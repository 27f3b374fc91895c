/*
 * Runs a three-page introduction inside one activity by toggling the visibility of three page
 * layouts, their Next buttons and three dots. Each Next button hides its page, shows the following
 * page and its button, and moves the selected dot to match. The last button opens AITabActivity
 * and closes the intro. A native ad is loaded into the template view on creation.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ads.admob.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ads.IS_TemplateView;

public class IntroActivity extends AppCompatActivity {

    public ImageView firstDot, secondDot, thirdDot;

    public LinearLayout firstPage, secondPage, thirdPage;
    public Button nextButton1, nextButton2, nextButton3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_activity_intro);


        IS_TemplateView kllayoutNative = this.findViewById(R.id.kllNative);

        AdManager.showNativeAd(this, kllayoutNative);

        firstDot = findViewById(R.id.kimageDot1);
        secondDot = findViewById(R.id.kimageDot2);
        thirdDot = findViewById(R.id.kimageDot3);
        firstPage = findViewById(R.id.kintro1);
        secondPage = findViewById(R.id.kintro2);
        thirdPage = findViewById(R.id.kintro3);
        nextButton1 = findViewById(R.id.kbtnNext);
        nextButton2 = findViewById(R.id.kbtnNext2);
        nextButton3 = findViewById(R.id.kbtnNext3);
        // Initial state: only page one and its button are visible and the first dot is selected.
        // Each listener below sets all nine views, so no earlier page or button is left showing.
        nextButton1.setVisibility(View.VISIBLE);
        nextButton2.setVisibility(View.GONE);
        nextButton3.setVisibility(View.GONE);
        firstPage.setVisibility(View.VISIBLE);
        secondPage.setVisibility(View.GONE);
        thirdPage.setVisibility(View.GONE);
        firstDot.setSelected(true);
        secondDot.setSelected(false);
        thirdDot.setSelected(false);

        nextButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves from page one to page two; the third page and button are hidden again
                // explicitly.
                firstPage.setVisibility(View.GONE);
                nextButton1.setVisibility(View.GONE);
                secondPage.setVisibility(View.VISIBLE);
                nextButton2.setVisibility(View.VISIBLE);
                thirdPage.setVisibility(View.GONE);
                nextButton3.setVisibility(View.GONE);

                firstDot.setSelected(false);
                secondDot.setSelected(true);
                thirdDot.setSelected(false);
            }
        });

        nextButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstPage.setVisibility(View.GONE);
                nextButton1.setVisibility(View.GONE);
                secondPage.setVisibility(View.GONE);
                nextButton2.setVisibility(View.GONE);
                thirdPage.setVisibility(View.VISIBLE);
                nextButton3.setVisibility(View.VISIBLE);
                firstDot.setSelected(false);
                secondDot.setSelected(false);
                thirdDot.setSelected(true);
            }
        });
        nextButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() removes the intro, so going back from AITabActivity doesn't return
                // here.
                Intent mainIntent = new Intent(IntroActivity.this, AITabActivity.class);
                startActivity(mainIntent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from any page exits the app. finishAffinity also closes the activities with the
        // same affinity below this one in the task, and System.exit(0) then ends the process.
        super.onBackPressed();
        finishAffinity();
        System.exit(0);
    }
}
