package com.lorvitec.aigallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lorvitec.aigallery.androidgallery.app.AIApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would, with Robolectric as the host: the application from the
 * manifest (its content providers created first), then the MAIN/LAUNCHER activity, then each
 * screen it opens. The main looper runs (timers included) until the next screen opens. Prints
 * each activity shown and saves a PNG of it under target/screens; at the end the user leaves the
 * last screen with Home and comes back, and what the app logged meanwhile is printed.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.AppProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The application as Android starts its process: once it is attached and before its onCreate,
     * each content provider that the manifest declares is created, which Robolectric does not do.
     */
    public static class AppProcess extends AIApplication {
        @Override
        public void onCreate() {
            try {
                for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(),
                        PackageManager.GET_PROVIDERS).providers) {
                    Robolectric.buildContentProvider(
                            Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
                }
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    private static final int MAX_SCREENS = 5;
    private static final Duration MAX_WAIT = Duration.ofSeconds(60);

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        File dir = new File("target/screens");
        dir.mkdirs();
        ActivityController<? extends Activity> controller = null;
        for (int shown = 1; next != null && shown <= MAX_SCREENS; shown++) {
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Shown: " + type.getName());
            save(activity.getWindow().getDecorView(), new File(dir, shown + "-" + type.getSimpleName() + ".png"));
            next = waitForNextScreen(activity);
            if (next != null) {
                // the screen goes to the back, or away if it finished
                controller.pause().stop();
                if (activity.isFinishing()) {
                    controller.destroy();
                }
            }
        }
        if (next == null && controller != null) {
            leaveAndComeBack(controller);
        }
    }

    /** Home, then back to the same screen; prints what the app logged meanwhile. */
    private static void leaveAndComeBack(ActivityController<? extends Activity> controller) {
        int logged = ShadowLog.getLogs().size();
        controller.pause().stop();
        // the process counts as stopped 700 ms after its last screen stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Back in the foreground: " + controller.get().getClass().getName());
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logged, ShadowLog.getLogs().size())) {
            System.out.println("  " + item.tag + ": " + item.msg);
        }
    }

    private static Intent waitForNextScreen(Activity activity) {
        for (Duration waited = Duration.ZERO; waited.compareTo(MAX_WAIT) < 0; waited = waited.plusMillis(500)) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return null;
    }

    private static void save(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
