/*
 * Hosts a cloud file browser built on the shared `CloudServices.instance` singleton. `onCreate`
 * first registers this activity and sets the API license key. It then builds one service object
 * for each of six providers and restores each provider's saved login state from this activity's
 * private preferences. Next it stores the chosen service index and hands it to a
 * `CloudFilesFragment` tagged "files". `onStop` writes every service's state back under the same
 * keys, so logins carry over between launches. `onNewIntent` sends search intents to the fragment.
 * It treats any other intent as an auth redirect result and wakes the thread waiting on
 * `AuthLock.waiting`.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvitec.aigallery.R;
import com.ads.admob.ApiConfig;
import com.ads.admob.AuthLock;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.BoxService;
import com.ads.admob.CloudFileLoadTask;
import com.ads.admob.CloudFilesFragment;
import com.ads.admob.CloudServices;
import com.ads.admob.DropboxClearThread;
import com.ads.admob.DropboxService;
import com.ads.admob.EgnyteService;
import com.ads.admob.GoogleDriveService;
import com.ads.admob.OneDriveBusinessService;
import com.ads.admob.OneDriveService;
import com.ads.admob.StateRestoreException;

public class AICloudDataActivity extends AppCompatActivity {

    /**
     * `getPreferences` file of this activity, the same one read and written for the saved service
     * states.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    /**
     * Service index taken from the "cloudType" extra, 3 when the extra is absent; it is saved as
     * "service" and passed to the fragment.
     */
    public int cloudType;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, this reopens `AITabActivity` with "fragPos" set to 2.
        Intent intent = new Intent(AICloudDataActivity.this, AITabActivity.class);
        intent.putExtra("fragPos", 2);
        startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ai_clouddata);

        LinearLayout ll=findViewById(R.id.llBanner);


        // Must come first: each service constructor below receives
        // `CloudServices.instance.activity`, and `onStop` later saves through that same activity's
        // preferences.
        CloudServices.instance.activity = AICloudDataActivity.this;
        ApiConfig.licenseKey = getResources().getString(R.string.cloudrail_licence_key);
        CloudServices.instance.dropbox.set(new DropboxService(CloudServices.instance.activity, getResources().getString(R.string.dropbox_clientid),
                CloudServices.instance.activity.getResources().getString(R.string.dropbox_clientSecret),
                CloudServices.instance.activity.getResources().getString(R.string.dropbox_path),
                "someState"));
        ((DropboxService) CloudServices.instance.dropbox.get()).settings.put("advanced_auth", true);

        CloudServices.instance.box.set(new BoxService(CloudServices.instance.activity, "[Client ID]", "[Client Secret]"));
        CloudServices.instance.googleDrive.set(new GoogleDriveService(CloudServices.instance.activity, getResources().getString(R.string.drive_clientid),
                "",
                "com.lorvitec.aigallery:/oauth2redirect", ""));


        ((GoogleDriveService) CloudServices.instance.googleDrive.get()).settings.put("advanced_auth", true);

        CloudServices.instance.oneDrive.set(new OneDriveService(CloudServices.instance.activity, "[Client ID]", "[Client Secret]"));
        CloudServices.instance.oneDriveBusiness.set(new OneDriveBusinessService(CloudServices.instance.activity, "[Client ID]", "[Client Secret]"));
        CloudServices.instance.egnyte.set(new EgnyteService(CloudServices.instance.activity, "[Domain]", "[Client ID]", "[Client Secret]"));


        // Restore the login state saved for each service in onStop
        SharedPreferences p = getPreferences(Context.MODE_PRIVATE);
        // A key that was never saved returns null and is skipped. A `StateRestoreException` ends
        // the whole block, e.g. if the box state fails to restore, the Google Drive, OneDrive,
        // OneDrive Business and Egnyte states are not attempted.
        try {
            String dropbox = p.getString("dropboxPersistent", null);
            if (dropbox != null) {
                CloudServices.instance.dropbox.get().restoreState(dropbox);
            }
            String box = p.getString("boxPersistent", null);
            if (box != null) {
                CloudServices.instance.box.get().restoreState(box);
            }
            String gd = p.getString("googledrivePersistent", null);
            if (gd != null) {
                CloudServices.instance.googleDrive.get().restoreState(gd);
            }
            String od = p.getString("onedrivePersistent", null);
            if (od != null) {
                CloudServices.instance.oneDrive.get().restoreState(od);
            }
            String odb = p.getString("onedrivebusinessPersistent", null);
            if (odb != null) {
                CloudServices.instance.oneDriveBusiness.get().restoreState(odb);
            }
            String ec = p.getString("egnytePersistent", null);
            if (ec != null) {
                CloudServices.instance.egnyte.get().restoreState(ec);
            }
        } catch (StateRestoreException e) {
        }


        // Same preferences file as `p` above, since both come from `getPreferences` on this
        // activity.
        preferences = getPreferences(Context.MODE_PRIVATE);
        cloudType = getIntent().getIntExtra("cloudType", 3);

        TextView iv = findViewById(R.id.ivSign);
        // Sign out: clears the saved Dropbox state and unlinks the account
        iv.setOnClickListener(v -> new DropboxClearThread(CloudServices.instance, preferences.edit()).start());

        // The index is written to preferences under "service" and also passed to the fragment as
        // its "service" argument.
        int serviceValue = cloudType;
        preferencesEditor = preferences.edit();
        preferencesEditor.putInt("service", serviceValue);
        preferencesEditor.apply();
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment cloudFragment = new CloudFilesFragment();
        Bundle extras = new Bundle();
        extras.putInt("service", serviceValue);
        cloudFragment.setArguments(extras);
        // The "files" tag is how `onNewIntent` finds this fragment again; changing it breaks
        // search routing. `replace` means a recreated activity swaps in a fresh fragment rather
        // than stacking a second one.
        ft.replace(R.id.packContain, cloudFragment, "files");
        ft.commit();

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Null if the fragment has not been attached yet; in that case a search intent is dropped.
        CloudFilesFragment currentFragment = (CloudFilesFragment) getSupportFragmentManager().findFragmentByTag("files");
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (currentFragment != null) {
                // The fragment is prepared on the UI thread, and the query is then loaded on a
                // separate new thread.
                currentFragment.prepareSearch();
                new Thread(new CloudFileLoadTask(currentFragment, query)).start();
            }
        } else {
            // Hand the returned intent over and wake the thread waiting for it
            ApiConfig.authResponseIntent = intent;
            // `notify` must be called while holding this object's monitor, or
            // `IllegalMonitorStateException` is thrown. The flag is cleared first so the woken
            // thread sees it as false.
            synchronized (AuthLock.waiting) {
                AuthLock.waiting.set(false);
                AuthLock.waiting.notify();
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        // Saves through the activity registered in `onCreate`, under the same keys `onCreate`
        // reads. This runs before `super.onStop()`, each time the screen stops.
        SharedPreferences.Editor e = CloudServices.instance.activity.getPreferences(Context.MODE_PRIVATE).edit();
        e.putString("dropboxPersistent", CloudServices.instance.dropbox.get().saveState());
        e.putString("boxPersistent", CloudServices.instance.box.get().saveState());
        e.putString("googledrivePersistent", CloudServices.instance.googleDrive.get().saveState());
        e.putString("onedrivePersistent", CloudServices.instance.oneDrive.get().saveState());
        e.putString("onedrivebusinessPersistent", CloudServices.instance.oneDriveBusiness.get().saveState());
        e.putString("egnytePersistent", CloudServices.instance.egnyte.get().saveState());
        e.apply();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }
}
