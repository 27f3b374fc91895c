/*
 * An activity that shows a toolbar titled "Cloud Storage" and then either a panel of cloud storage
 * entries or a retry view, depending on whether the device has a connected network. onCreate binds
 * the views, checks connectivity once, and wires the retry text to check again. Tapping the Drive
 * or Dropbox row starts AICloudDataActivity with an integer "cloudType" extra telling the two rows
 * apart. refreshNetworkState relies on onCreate having already set activity, kllMain and rlNet.
 */
package com.lorvitec.aigallery.androidgallery.fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AICloudDataActivity;
import androidx.appcompat.app.AppCompatActivity;

public class AICloudFragment extends AppCompatActivity {
    /**
     * Set to this same instance in onCreate; refreshNetworkState reaches the system service
     * through it, so it is null until onCreate runs.
     */
    public AppCompatActivity activity;
    public RelativeLayout rlNet;
    public Toolbar toolbar;
    public TextView txtRetry;
    /**
     * Null until onCreate binds it, which happens before the first refreshNetworkState call.
     */
    public LinearLayout kllMain = null;

    // Shows the cloud options when online, otherwise the retry view.
    public final void refreshNetworkState() {
        // getActiveNetworkInfo returns null when there is no default network, so both "no network"
        // and "network present but not connected" fall through to the retry branch.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.activity.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            this.kllMain.setVisibility(View.VISIBLE);
            this.rlNet.setVisibility(View.GONE);
            // Returning here keeps the offline branch below from undoing the online layout.
            return;
        }
        this.kllMain.setVisibility(View.GONE);
        this.rlNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called explicitly after the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ai_fragment_cloud);
        this.activity = this;
        getWindow().setFlags(1024, 1024);
        Toolbar toolbar = (Toolbar) findViewById(R.id.packtoolbar);
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.packicon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) this.toolbar.findViewById(R.id.packtvTitle)).setText("Cloud Storage");
        this.txtRetry = (TextView) findViewById(R.id.txtRetry);
        this.rlNet = (RelativeLayout) findViewById(R.id.rlNet);
        this.kllMain = (LinearLayout) findViewById(R.id.kllMain);
        // Must follow the three findViewById calls above, because the check dereferences kllMain
        // and rlNet.
        refreshNetworkState();
        this.txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is only re-checked here and in onCreate; nothing listens for
                // network changes, so the layout stays stale until the user taps retry.
                AICloudFragment.this.refreshNetworkState();
            }
        });
        findViewById(R.id.packllDrive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AICloudFragment.this.activity, AICloudDataActivity.class);
                // The Drive row passes 3 and the Dropbox row passes 1 under the same key; both use
                // the same target and flags.
                intent.putExtra("cloudType", 3);
                intent.setFlags(268468224);
                AICloudFragment.this.startActivity(intent);
            }
        });
        findViewById(R.id.packllDropBox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AICloudFragment.this.activity, AICloudDataActivity.class);
                intent.putExtra("cloudType", 1);
                intent.setFlags(268468224);
                AICloudFragment.this.startActivity(intent);
            }
        });
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llBanner);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish runs before the superclass handling, and the superclass result is returned
        // unchanged.
        finish();
        return super.onSupportNavigateUp();
    }
}
