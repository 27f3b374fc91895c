/*
 * Runs a duplicate-file scan with DuplicateFilesScanTask and shows its progress both on screen and
 * in an ongoing, silent notification on channel "1". startScan first zeroes the per-category count
 * and size statics on DuplicateFilesDbHelper. The task then reports through ScanProgressListener:
 * onScanProgress updates the views and notification and takes a partial wake lock, and
 * onScanFinished releases the lock, records completion in LockPrefs and opens
 * AIScanDisplayDuplicateMediaActivity. The LockPrefs scan-stopped flag is shared state:
 * cancelNotification and the stop dialog set it, and while it is set, progress updates and
 * minimize handling are skipped. When the user leaves the app, the notification is posted and
 * AIScanKillNotificationsService is bound; onDestroy cancels the notification and unbinds.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.ads.IS_TemplateView;
import com.lorvitec.aigallery.androidgallery.findsimilar.service.AIScanKillNotificationsService;
import com.ads.admob.AdManager;
import com.ads.admob.AppState;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.DuplicateFilesDbHelper;
import com.ads.admob.DuplicateFilesScanTask;
import com.ads.admob.LockPrefs;
import com.ads.admob.BackPressClickListener;
import com.ads.admob.ScanProgressListener;
import android.app.ActivityOptions;

import pl.droidsonroids.gif.GifImageView;

/**
 * Activity class responsible to scan and sort
 *
 */
public class AIScanScanningActivity extends AppCompatActivity implements ScanProgressListener {
    public TextView scanningView1, scanningView2, countView;
    /**
     * The wake lock stays null until the first progress report creates it.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Read from the "position" extra, which defaults to 0.
     */
    public int position;
    public ImageView backImage;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public ServiceConnection serviceConnection;
    public Context appContext;

    /**
     * Every notify and cancel in this activity uses this single id, so each progress update
     * replaces the previous notification.
     */
    public static final int NOTIFICATION_ID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.ai_scan_activity_scanning);
        Log.e("RDFR", "Scanning Activity!!!");

        // Notification channels exist only from API 26. The id "1" must match the id given to the
        // builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "RDFR";
            String description = "";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel("1", name, importance);
            mChannel.setDescription(description);
            // Clearing the sound makes the channel silent. Importance LOW also keeps the
            // notification from alerting.
            mChannel.setSound(null, null);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager1 = getSystemService(NotificationManager.class);
            if (notificationManager1 != null) {
                notificationManager1.createNotificationChannel(mChannel);
            }

        }
        appContext = this.getApplicationContext();
        // get the position parameter passed by the caller
        position = getIntent().getIntExtra("position", 0);

        AdManager.showNativeAd(this, (IS_TemplateView) findViewById(R.id.kllNative));

        //Initialize the views
        initViews();

        Intent notificationIntent = new Intent(appContext, AIScanScanningActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(appContext, 0,
                    notificationIntent, PendingIntent.FLAG_MUTABLE);

        } else {
            PendingIntent.getActivity(appContext, 0,
                    notificationIntent, 0);
        }

        // The notification is ongoing and not auto-cancelled, so it stays until cancelNotification
        // runs. Its initial text is replaced by each onScanProgress call.
        notificationBuilder = new NotificationCompat.Builder(this, "1");
        notificationBuilder.setContentTitle("Duplicate File Remover");
        notificationBuilder.setContentText("Scanning for duplicates...");
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher_new);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setSound(null);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setContentIntent(null);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (position == 10) {
            startScan();

        } else {

            startScan();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.reloadNativeAds(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // setContentView replaces the whole view tree, so initViews must run again. Without it,
        // the fields would point to detached views. Text set by earlier progress reports is lost
        // until the next report arrives.
        super.onConfigurationChanged(newConfig);
        Log.e("RDFR", "Orientation Change in Scanning Activity!!!!!!!");
        setContentView(R.layout.ai_scan_activity_scanning);
        initViews();

    }

    /**
     * Besides removing the notification, this sets the stop flag. After it runs, onScanProgress
     * and onUserLeaveHint no longer update anything.
     */
    public void cancelNotification() {
        Log.e("RDFR", "Notification is got cancelled!!!");
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
        LockPrefs.setScanStopped(appContext, true);
    }

    public final void initViews() {
        GifImageView gifView = findViewById(R.id.kgifScanning);
        countView = findViewById(R.id.ktvCount);
        scanningView1 = findViewById(R.id.ktvScanning_1);
        scanningView2 = findViewById(R.id.ktvScanning_2);
        backImage = findViewById(R.id.kimgBack);

        // The back arrow gets BackPressClickListener, which is handed this activity.
        backImage.setOnClickListener(new BackPressClickListener(this));
    }

    /**
     * The counters are static and the task's results add onto them, so they are zeroed first;
     * otherwise totals from an earlier scan would be included.
     */
    public final void startScan() {
        DuplicateFilesDbHelper.photoDuplicateCount = 0;
        DuplicateFilesDbHelper.photoTotalSize = 0;
        DuplicateFilesDbHelper.videoDuplicateCount = 0;
        DuplicateFilesDbHelper.videoTotalSize = 0;
        DuplicateFilesDbHelper.audioDuplicateCount = 0;
        DuplicateFilesDbHelper.audioTotalSize = 0;
        DuplicateFilesDbHelper.documentDuplicateCount = 0;
        DuplicateFilesDbHelper.documentTotalSize = 0;
        DuplicateFilesDbHelper.otherDuplicateCount = 0;
        DuplicateFilesDbHelper.otherTotalSize = 0;
        LockPrefs.setImageRescanFirstTime(appContext, true);
        // The task is started with the application context and this activity as its progress
        // listener.
        new DuplicateFilesScanTask(appContext, this).execute();
    }

    public void showStopScanDialog(DuplicateFilesScanTask task) {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        String msg = AIScanScanningActivity.this.getResources().getString(R.string.stop_scanning);
        builder.setMessage(msg);
        // A non-cancelable dialog closes only through its Yes or No button.
        builder.setCancelable(false);
        builder.setPositiveButton(AIScanScanningActivity.this.getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LockPrefs.setScanStopped(AIScanScanningActivity.this, true);
                new DuplicateFilesScanTask(task.context, task.listener);
                Log.e("RDFR", "Scanning is stopped!!!!!!!!");
                // The task passed in is the fresh instance created in onBackPressed, so its
                // context is the application context. The running scan task is not referenced in
                // this dialog; the stop is recorded only in the LockPrefs flag.
                LockPrefs.setScanStopped(task.context, true);
                Intent intent = new Intent(AIScanScanningActivity.this, AITabActivity.class);
                // NEW_TASK with CLEAR_TOP plus finish() returns to AITabActivity without keeping
                // this screen on the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, ActivityOptions.makeCustomAnimation(AIScanScanningActivity.this, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
                finish();
            }
        });
        builder.setNegativeButton(AIScanScanningActivity
                .this.getResources().getString(R.string.No), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        String title = AIScanScanningActivity.this.getResources().getString(R.string.scanning_msg);
        dialog.setTitle(title);
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // This new task is not executed. It only carries the application context and this listener
        // into the stop dialog.
        DuplicateFilesScanTask task = new DuplicateFilesScanTask(appContext, this);
        showStopScanDialog(task);
    }

    @Override
    public void onScanFinished() {
        // wakeLock is created only in onScanProgress, so this relies on at least one progress
        // report arriving before the scan finishes.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        cancelNotification();
        LockPrefs.setScanCompleted(appContext, true);
        LockPrefs.setResultsReady(appContext, true);
        // Tab 0 together with the "tS" extra set to "images" opens the results on the images view.
        AppState.selectedTab = 0;
        Intent intent = new Intent(AIScanScanningActivity.this, AIScanDisplayDuplicateMediaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tS", "images");
        // If the launch throws IllegalArgumentException, the stack trace is printed and finish()
        // is skipped, so this activity stays open.
        try {
            startActivity(intent, ActivityOptions.makeCustomAnimation(AIScanScanningActivity.this, R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
            finish();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScanProgress(final String... args) {
        // one wake lock is held for the whole scan and released when it finishes
        if (wakeLock == null || !wakeLock.isHeld()) {
            // A new lock is taken when none exists or the previous one was released. A partial
            // wake lock keeps the CPU running with the screen off. It is acquired with no timeout
            // and is released in onScanFinished.
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "MyWakelockTag");
            wakeLock.acquire();
        }
        // Once the stop flag is set, progress is not shown. The wake lock above is still acquired
        // first.
        if (!LockPrefs.isScanStopped(appContext)) {

            // Progress may be reported off the main thread, so view and notification changes are
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // args needs at least two entries. For example, ("scanning", "120") sets the
                    // notification text to "scanning 120 files..." and the counter to 120.
                    // ("sorting", message) hides the counter and shows the message in both places.
                    // Any other first argument is ignored.
                    if (args[0].equalsIgnoreCase("scanning")) {
                        notificationBuilder.setContentText(args[0] + " " + args[1] + " files...");
                        notificationManager.notify(NOTIFICATION_ID,
                                notificationBuilder.build());
                        countView.setText(args[1]);

                        scanningView2.setVisibility(View.VISIBLE);
                    } else if (args[0].equalsIgnoreCase("sorting")) {
                        notificationBuilder.setContentText(args[1]);
                        countView.setVisibility(View.GONE);
                        notificationManager.notify(NOTIFICATION_ID,
                                notificationBuilder.build());
                        scanningView1.setText(args[1]);
                        scanningView2.setVisibility(View.GONE);

                    }

                }
            });
        }
    }

    @Override
    public void onUserLeaveHint() {

        super.onUserLeaveHint();

        // This runs only while a scan is still active. The notification is posted at once and
        // again when the service connects.
        if (!LockPrefs.isScanStopped(appContext)) {
            Log.e("RDFR", "App is minimized!!!!!!!!!");
            notificationManager.notify(NOTIFICATION_ID,
                    notificationBuilder.build());

            // A new connection object replaces the field each time the user leaves. onDestroy
            // unbinds only the last one stored.
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className,
                                               IBinder service) {
                    ((AIScanKillNotificationsService.ServiceBinder) service).service
                            .startService(new Intent(AIScanScanningActivity.this, AIScanKillNotificationsService.class));
                    notificationManager.notify(NOTIFICATION_ID,
                            notificationBuilder.build());
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                }
            };

            // BIND_AUTO_CREATE creates the service if it is not already running.
            bindService(new Intent(AIScanScanningActivity.this,
                            AIScanKillNotificationsService.class),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelNotification also sets the stop flag, so destroying this activity marks the scan
        // as stopped. The unbind below runs only if onUserLeaveHint stored a connection.
        cancelNotification();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

}
