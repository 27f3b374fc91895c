/*
 * Settings screen: it binds views with ButterKnife, shows a native ad and opens the PIN, question
 * and language screens. position, read from the launching intent with a default of 0, controls
 * navigation: with 5, leaving just closes this screen, and with any other value AITabActivity is
 * started first. The theme dialog builds a seven-entry list, marks the current theme and hands the
 * list to a new AIThemeAdapter. ThemeSelectClickListener gets this activity for the Select button.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.adapter.AIThemeAdapter;
import com.lorvitec.aigallery.androidgallery.ads.IS_TemplateView;
import com.lorvitec.aigallery.androidgallery.app.AIApplication;
import com.lorvitec.aigallery.androidgallery.model.AIThemeModel;
import com.lorvitec.aigallery.androidgallery.widget.AICustomToolbar;
import com.ads.admob.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.TextBuilder;
import com.ads.admob.ThemeSelectClickListener;

import java.util.ArrayList;
import java.util.Iterator;

public class AISettingActivity extends AppCompatActivity {
    @BindView(R.id.packtoolbar)
    public AICustomToolbar packtoolbar;
    @BindView(R.id.packtvChangetheme)
    public LinearLayout packtvChangetheme;

    /**
     * Value 5 makes back just finish this screen; 0, the default when the extra is absent, or any
     * other value returns through AITabActivity.
     */
    public int position;

    /**
     * Replaced by a new adapter each time the theme dialog opens.
     */
    public AIThemeAdapter themeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_setting);
        // Must run before packtoolbar is used below, because the bound fields are null until this
        // call.
        ButterKnife.bind(this, getWindow().getDecorView());
        packtoolbar.setNavigationIcon(R.drawable.packicon_back);
        setSupportActionBar(packtoolbar);
        getSupportActionBar().setTitle("Settings");
        AdManager.showNativeAd(this, (IS_TemplateView) findViewById(R.id.kllNative));
        position=getIntent().getIntExtra("position",0);

    }


    @OnClick(R.id.packtvChangetheme)
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.packtvChangetheme) {

            View attachRootView = LayoutInflater.from(AISettingActivity.this).inflate(R.layout.ai_dialog_theme, null);
            final AlertDialog alertDialog = (new AlertDialog.Builder(AISettingActivity.this)).create();
            alertDialog.setTitle("Select Theme");
            alertDialog.setCancelable(true);
            RecyclerView rvDialog = (RecyclerView) attachRootView.findViewById(R.id.packRecycle);
            // Four columns, so the seven themes fill two rows: 4 in the first row and 3 in the
            // second.
            GridLayoutManager manager = new GridLayoutManager(AISettingActivity.this, 4);
            rvDialog.setLayoutManager(manager);
            rvDialog.setAdapter(themeAdapter = new AIThemeAdapter(AISettingActivity.this));
            AIThemeAdapter themeAdapter2 = this.themeAdapter;
            // The saved theme name, read once and compared below ignoring case.
            String theme = AIApplication.getInstance().getThemeName();
            ArrayList<AIThemeModel> themeModels = new ArrayList<>();
            themeModels.add(new AIThemeModel(R.drawable.theme_color_primary, "Black"));
            themeModels.add(new AIThemeModel(R.drawable.theme_color_purple, "Purple"));
            themeModels.add(new AIThemeModel(R.drawable.theme_color_red, "Red"));
            themeModels.add(new AIThemeModel(R.drawable.theme_color_white, "White"));
            themeModels.add(new AIThemeModel(R.drawable.theme_color_indigo, "Indigo"));
            themeModels.add(new AIThemeModel(R.drawable.theme_color_green, "Green"));
            themeModels.add(new AIThemeModel(R.drawable.theme_color_blue, "Blue"));
            Iterator iterator = themeModels.iterator();

            // Stops at the first name that matches, so at most one theme is marked. Example: a
            // saved "purple" marks the "Purple" entry; a name that matches nothing leaves every
            // entry unmarked.
            while(iterator.hasNext()) {
                Log.d("checktheme", TextBuilder.create("thene:--").append(AIApplication.getInstance().getThemeName()).toString());
                AIThemeModel themeModel = (AIThemeModel)iterator.next();
                AIThemeModel themeModel2 = themeModel;
                Log.d("checktheme", TextBuilder.create("thene first   :--").append(themeModel2.getThemeName()).toString());
                if (themeModel2.getThemeName().equalsIgnoreCase(theme)) {
                    Log.d("checktheme", TextBuilder.create("inside condition   :--").append(theme).toString());
                    themeModel2.setSelected(true);
                    break;
                }
            }

            // The themes are marked before they are added, so the first draw after
            // notifyDataSetChanged already shows the selection.
            themeAdapter2.themes.addAll(themeModels);
            themeAdapter2.notifyDataSetChanged();
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Select", new ThemeSelectClickListener(this));
            // Attach the theme list as the dialog's custom view
            alertDialog.setView(attachRootView);
            alertDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.preloadInterstitials(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With position 5 only the item with id 16908332 goes back; with any other position every
        // item goes back. super is called in both cases.
        if(position==5){
            if (item.getItemId() == 16908332) {
                onBackPressed();
            }
        }else {            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void btnChangePin(View view) {
        startActivity(new Intent(this, AIChangePassActivity.class));
        // The interstitial is requested right after the change-PIN screen is started.
        AdManager.showInterstitial1(this);
    }
    public void btnChangeQuestion(View view){
        startActivity(new Intent(this, AIChangeQuestionActivity.class));
        AdManager.showInterstitial1(this);
    }
    @Override
    public void onBackPressed() {
        // super runs first. Then, for any position other than 5, AITabActivity is started before
        // this screen finishes.
        super.onBackPressed();
        if(position==5){
            finish();
        }else {
            startActivity(new Intent(this, AITabActivity.class));
            finish();
        }
    }

    public void btnchnagelanguage(View view) {
        startActivity(new Intent(this,AllLanguageSelectActivity.class));
        // This screen finishes, so back from the language screen does not return here.
        finish();
    }
}
