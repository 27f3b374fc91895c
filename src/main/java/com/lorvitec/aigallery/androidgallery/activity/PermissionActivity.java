/*
 * Shows the permission screen and leaves it once every needed permission is held. Tapping allow on
 * API 30 and up first sends the user to the all-files-access settings when that access is missing;
 * otherwise it asks for the missing runtime permissions with request code 10. onResume checks
 * again each time the user comes back, and on success it starts background services and opens the
 * intro screen. When a denied permission can no longer be requested, a dialog with an
 * auto-advancing three-image pager points the user to the app's settings page.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.PermissionHelper;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ads.HR_AppOpenManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PermissionActivity extends AppCompatActivity {

    /**
     * These are the three pager images for the forced-permission dialog. The auto-advance loop
     * wraps at 3, which matches this array's length.
     */
    public int[] imageResources = {R.drawable.access_1, R.drawable.access_2, R.drawable.access_3};

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ai_activity_permission);


        ((TextView) findViewById(R.id.ktvAllowMedia)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With every permission already held, the tap only logs, and moving on is left to
                // onResume.
                if (!PermissionHelper.hasAllPermissions(PermissionActivity.this)) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        if (!Environment.isExternalStorageManager()) {
                            // Set before leaving for the settings screen. Coming back from there
                            // resumes this activity and runs the check in onResume again.
                            HR_AppOpenManager.skipNextShow = true;
                            Log.d("checakctvityyy", "inside view ");
                            try {
                                // The app-specific settings page is tried first, addressed by a
                                // "package:" URI. If no activity handles it, the general
                                // all-files-access list opens instead, and if that also fails the
                                // tap does nothing more.
                                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                                intent.addCategory("android.intent.category.DEFAULT");
                                intent.setData(Uri.parse(String.format("package:%s", new Object[]{PermissionActivity.this.getApplicationContext().getPackageName()})));
                                PermissionActivity.this.startActivity(intent);
                                return;
                            } catch (ActivityNotFoundException e) {
                                try {
                                    Intent intent2 = new Intent();
                                    intent2.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                                    PermissionActivity.this.startActivity(intent2);
                                    return;
                                } catch (ActivityNotFoundException e2) {
                                    e2.getMessage();
                                    return;
                                }
                            }
                        } else {
                            Log.d("checakctvityyy", "else condition ");
                            // All-files access is already held but runtime permissions are still
                            // missing, so only those are requested.
                            PermissionActivity.requestMissingPermissions(PermissionActivity.this);
                            return;
                        }
                    } else {
                        Log.d("checakctvityyy", "sub else condition ");
                        PermissionActivity.requestMissingPermissions(PermissionActivity.this);
                        return;
                    }
                }
                Log.d("checkpermission", "LoadAllData.checkPermissions");
            }
        });
    }

    /**
     * Collects only the permissions not yet granted from the list for the running API level: the
     * Android 13 list from API 33 up, the legacy list below. It requests them together under code
     * 10. When none are missing, nothing is requested, so no result callback follows.
     */
    public static void requestMissingPermissions(Activity activity) {
        ArrayList<String> missingPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 33) {
            for (String permission : PermissionHelper.permissionsAndroid13) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission);
                    Log.d("Gallerypermission", "add--" + permission);
                }
            }
        } else {
            for (String permission2 : PermissionHelper.permissionsLegacy) {
                if (ContextCompat.checkSelfPermission(activity, permission2) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission2);
                    Log.d("Gallerypermission", "add--" + permission2);
                }
            }
        }
        if (!missingPermissions.isEmpty()) {
            Log.d("qcheckpermission", "access other permisson");
            ActivityCompat.requestPermissions(activity, (String[]) missingPermissions.toArray(new String[missingPermissions.size()]), 10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allPermissionsGranted;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            Log.d("qcheckpermission", "permission result");
            // An empty permissions array means the request was interrupted, so there is nothing to
            // evaluate.
            if (permissions.length == 0) {
                return;
            }
            allPermissionsGranted = true;
            // One result that is not granted marks the whole set as not fully granted, and the
            // loop stops there.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        Log.d("qcheckpermission", "grantResults is granted");
                        allPermissionsGranted = false;
                        break;
                    }
                }
            }
            if (!allPermissionsGranted) {
                Log.d("checkpermission", "!allPermissionsGranted");
                boolean somePermissionsForeverDenied = false;
                // A permission counts as permanently denied when no rationale should be shown and
                // it is still not granted. A permission that still gets a rationale can be asked
                // for again, so it is only logged.
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        Log.d("qcheckpermission", "!shouldShowRequestPermissionRationale");
                        Log.e("qcheckpermission", permission);
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    } else {
                        Log.d("checkpermission", "else ----------------");
                        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                            Log.e("allowed", permission);
                            Log.d("qcheckpermission", "checkSelfPermission");
                        } else {
                            Log.d("qcheckpermission", "second tiomrr");
                            somePermissionsForeverDenied = true;
                        }
                    }
                }
                if (somePermissionsForeverDenied) {
                    Log.d("qcheckpermission", "somePermissionsForeverDenied");
                    // A one-element array holds the next pager index, so both the Runnable and the
                    // page listener can change it from inside their anonymous classes.
                    final int[] page = {0};
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.ai_dialog_forcepermission);
                    dialog.show();

                    final ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.photos_viewpager);
                    viewPager.setAdapter(new ImagePagerAdapter(this, imageResources));
                    ((TabLayout) dialog.findViewById(R.id.ktab_layout)).setupWithViewPager(viewPager, true);

                    // The Handler binds to the UI thread's looper here, so posting Update changes
                    // pages on the UI thread even though the Timer fires on its own background
                    // thread.
                    final Handler handler = new Handler();
                    // Advances the pager by one page, wrapping back to the first after the third
                    final Runnable Update = new Runnable() {
                        @Override
                        public void run() {
                            // Example: successive ticks show items 0, 1 and 2; page then reaches
                            // 3, resets to 0 and the cycle repeats. The post-increment shows the
                            // current value before advancing it.
                            if (page[0] == 3) {
                                page[0] = 0;
                            }
                            viewPager.setCurrentItem(page[0]++, true);
                        }
                    };

                    final Timer timer = new Timer();
                    // Ticks every 2000 ms after a first 2000 ms delay. The timer is cancelled when
                    // the dialog is dismissed, or on the next tick after the activity is
                    // destroyed.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (PermissionActivity.this.isDestroyed()) {
                                timer.cancel();
                                return;
                            }
                            handler.post(Update);
                        }
                    }, 2000, 2000);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            timer.cancel();
                        }
                    });

                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        // Copies the selected index into page, so the next tick continues from
                        // there.
                        @Override
                        public void onPageSelected(int i) {
                            page[0] = i;
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    });


                    ((View) dialog.findViewById(R.id.tvContinue)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens this app's details page in system settings, where denied
                            // permissions can be granted by hand; 268435456 is
                            // FLAG_ACTIVITY_NEW_TASK. Dismissing the dialog also cancels the pager
                            // timer.
                            Intent intents = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", PermissionActivity.this.getPackageName(), (String) null));
                            intents.addFlags(268435456);
                            PermissionActivity.this.startActivity(intents);
                            dialog.dismiss();
                            return;
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds one page per image id by inflating the pager item layout into the container. The
     * returned view serves as the page key, so isViewFromObject and destroyItem compare and remove
     * that same view. The layout's root must be a LinearLayout, or the casts in those two methods
     * throw.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;
        public int[] images;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.ai_pageritem, container, false);
            ((ImageView) itemView.findViewById(R.id.imageViewMain)).setImageResource(images[position]);
            container.addView(itemView);
            return itemView;
        }

        public ImagePagerAdapter(Context context, int[] imageList) {
            this.images = imageList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("PermissionLog", "onResume");
        // Runs on the first show and on every return from settings or from the permission dialog.
        // Once all permissions are held, the intro screen opens and this activity finishes.
        if (PermissionHelper.hasAllPermissions(this)) {
            Log.d("checkpermission", "LoadAllData.checkPermissions");
            android.widget.Toast.makeText(this, "Accessing permission, Please wait", android.widget.Toast.LENGTH_SHORT).show();
            PermissionHelper.startBackgroundServices(this);
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity followed by System.exit ends the whole process, not just this screen.
        super.onBackPressed();
        finishAffinity();
        System.exit(0);
    }


}
