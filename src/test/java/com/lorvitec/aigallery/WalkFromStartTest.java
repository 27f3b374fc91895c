/*
 * Walks the app's first run by simulated touch. From the launch intent it opens the splash,
 * language, permission, intro and tab screens in turn, each built from the intent the previous
 * screen started, and then taps the tabs, menu dialogs, toolbar buttons and drawer entries. open
 * builds a screen and checks its view tree, and next idles the main looper until the activity has
 * started something. touch checks the window again, sends a down and an up at the control's
 * visible center, and draws a second of frames. check walks the tree and requires each visible
 * clickable view to have a size, to lie inside the window unless a parent scrolls, and to be the
 * topmost clickable view at its center.
 */
package com.lorvitec.aigallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ads.admob.MainTabFragment;
import com.ads.admob.PermissionHelper;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.activity.AllPhotosActivity;
import com.lorvitec.aigallery.androidgallery.activity.DrawerActivity;
import com.lorvitec.aigallery.androidgallery.activity.IntroActivity;
import com.lorvitec.aigallery.androidgallery.activity.LanguageSelectActivity;
import com.lorvitec.aigallery.androidgallery.activity.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * A user's first way in on a 360 x 740 dp phone, by touch from the launcher: each screen and dialog
 * on the way has every control it shows at a size above 0, inside the screen and on top where a
 * finger lands, and the touch on it leads on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.AppProcess.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkFromStartTest {
    /**
     * This is the application from the class's Config, StartApp.AppProcess, which creates the
     * manifest's content providers before its onCreate.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyControlOnTheWayInIsShownAndTakesATouch() {
        // This gives the app an external storage directory.
        ShadowEnvironment.addExternalDir("storage");
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();

        Activity language = open(next(splash, LanguageSelectActivity.class)).get();
        // English is picked, and Next leads on to the permission screen.
        touch(language, R.id.krdenglish);
        touch(language, R.id.btnnext);

        ActivityController<? extends Activity> permission = open(next(language, PermissionActivity.class));
        touch(permission.get(), R.id.ktvAllowMedia);
        // This takes the intent the allow button started off the queue, so the later next call
        // finds the intro.
        next(permission.get());
        // the user allows it all in the system's screen and comes back
        shadowOf(app).grantPermissions(PermissionHelper.permissionsAndroid13);
        // A pause and resume stands for the return from the system screen, and the intro is
        // expected after it.
        permission.pause().resume();

        Activity intro = open(next(permission.get(), IntroActivity.class)).get();
        touch(intro, R.id.kbtnNext);
        touch(intro, R.id.kbtnNext2);
        touch(intro, R.id.kbtnNext3);

        AITabActivity tab = (AITabActivity) open(next(intro, AITabActivity.class)).get();
        // Each tap moves the pager one page on: llImages to 1, kllVideos to 2 and kllHome back to
        // 0, which is what (page + 1) % 3 gives.
        int[] tabs = {R.id.llImages, R.id.kllVideos, R.id.kllHome};
        for (int page = 0; page < tabs.length; page++) {
            touch(tab, tabs[page]);
            assertEquals((page + 1) % tabs.length, MainTabFragment.pager.getCurrentItem());
        }
        shadowOf(tab).clickMenuItem(R.id.menuSorting);
        // Dialog controls are in the dialog's own window, so they are touched through its decor
        // view and not the activity's.
        touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtCancel);
        shadowOf(tab).clickMenuItem(R.id.menuCreateNew);
        touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ktvCopyCancel);
        // Back shows an exit dialog, and cancelling it leaves the activity running and the dialog
        // closed.
        tab.onBackPressed();
        touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.exitcancles);
        assertTrue(!tab.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());

        Toolbar toolbar = tab.findViewById(R.id.ktoolbar);
        // The toolbar's image buttons are found by type among its children rather than by id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                touch(tab.getWindow().getDecorView(), toolbar.getChildAt(i));
            }
        }
        touch(tab, R.id.knav_moment);
        Activity photos = open(next(tab, AllPhotosActivity.class)).get();
        touch(photos, R.id.ivBack);
        // The back icon finishes the photos screen.
        assertTrue(photos.isFinishing());

        // the toolbar's drawer icon opens the same entries as a screen of their own
        int[] entries = {R.id.knav_album, R.id.knav_private, R.id.knav_location, R.id.knav_setting};
        for (int entry : entries) {
            // Each round opens a new DrawerActivity from the tab screen, taps one entry and opens
            // the screen that entry starts.
            touch(tab, R.id.drawer);
            Activity drawer = open(next(tab, DrawerActivity.class)).get();
            touch(drawer, entry);
            open(next(drawer));
        }
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Opens a screen as the app started it and checks what it shows. */
    private static ActivityController<? extends Activity> open(Intent intent) {
        // The class is loaded from the intent's component name, and setup runs it to resumed. A
        // second of looper time lets its first timers run before the check.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                forName(intent.getComponent().getClassName()), intent).setup();
        idle(Duration.ofSeconds(1));
        check(screen.get().getWindow().getDecorView());
        return screen;
    }

    private static Class<? extends Activity> forName(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // An unknown class fails the test as an assertion rather than as a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The next screen a screen opens, waiting up to a minute on its timers. */
    private static Intent next(Activity from) {
        // The loop allows 120 rounds of 500 ms of looper time, one minute in all.
        for (int waited = 0; waited < 120; waited++) {
            Intent started = shadowOf(from).getNextStartedActivity();
            // getNextStartedActivity takes one intent off the queue, so any later one stays for
            // the next call.
            if (started != null) {
                return started;
            }
            idle(Duration.ofMillis(500));
        }
        throw new AssertionError(from.getClass().getSimpleName() + " opened nothing");
    }

    private static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent started = next(from);
        // The test fails when the started screen is not the one expected.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void touch(Activity screen, int id) {
        touch(screen.getWindow().getDecorView(), id);
    }

    private static void touch(View root, int id) {
        View control = root.findViewById(id);
        // A missing control fails with its resource entry name.
        assertNotNull(root.getResources().getResourceEntryName(id), control);
        touch(root, control);
    }

    /** A finger's tap in the middle of the control's shown part, after checking the whole window. */
    private static void touch(View root, View control) {
        // A short idle lets layout and posted work settle before the window is checked.
        idle(Duration.ofMillis(100));
        check(root);
        Rect shown = new Rect();
        // getGlobalVisibleRect is false when no part of the control shows. Otherwise the tap lands
        // in the middle of the part that does.
        assertTrue(name(control) + " is not shown", control.getGlobalVisibleRect(shown));
        long now = SystemClock.uptimeMillis();
        // Down and up are sent at the same time and point through the root, so the touch goes
        // through the view tree's own hit-testing.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // a second of frames, drawn as the screen draws them, so that what the touch animates gets there
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each make about one second.
        for (int i = 0; i < 60; i++) {
            idle(Duration.ofMillis(16));
            root.draw(frame);
        }
        // Another second of looper time passes before the caller goes on.
        idle(Duration.ofSeconds(1));
    }

    /** Each control shown has a size, lies inside the window unless it scrolls, and is on top at its middle. */
    private static void check(View root) {
        check(root, root, false);
    }

    private static void check(View root, View view, boolean scrolls) {
        // Hidden views and all their children are skipped, as is the page behind an open drawer.
        if (view.getVisibility() != View.VISIBLE || underOpenDrawer(view)) {
            return;
        }
        Rect shown = new Rect();
        // This is false when the view is clipped out entirely, and then the cover check below is
        // skipped.
        boolean onScreen = view.getGlobalVisibleRect(shown);
        // Only views that take a click are held to the size, position and cover rules, while their
        // children are walked either way.
        if (view.hasOnClickListeners() || view.isClickable()) {
            String name = name(view);
            assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            // Inside a scrolling parent a control may lie off the window until it is scrolled to,
            // so only its size is checked there.
            if (!scrolls) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                // The window position plus the size must fit the root. A view at x 300 with width
                // 100 ends at 400 and fails in a root 360 px wide.
                assertTrue(name + " is off the screen", onScreen && at[0] >= 0 && at[1] >= 0
                        && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
            }
            if (onScreen) {
                // The view that would take a tap at the center of the shown part must be this view
                // or one inside it.
                View top = topmost(root, shown.centerX(), shown.centerY());
                assertTrue(name + " is covered by " + name(top), within(top, view));
            }
        }
        if (view instanceof ViewGroup) {
            // Once any ancestor scrolls, every view below it counts as scrolling.
            boolean childScrolls = scrolls || view instanceof ScrollView || view instanceof AbsListView
                    || view instanceof RecyclerView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), childScrolls);
            }
        }
    }

    /** The page under an open navigation drawer, which takes no touch but the one that closes the drawer. */
    private static boolean underOpenDrawer(View view) {
        // A direct child of a DrawerLayout with no gravity is its content page, and it is skipped
        // only while the start drawer is open.
        return view.getParent() instanceof DrawerLayout && ((DrawerLayout) view.getParent()).isDrawerOpen(GravityCompat.START)
                && ((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity == Gravity.NO_GRAVITY;
    }

    /** The view a touch at a window point goes to first: the topmost shown clickable one. */
    private static View topmost(View view, int x, int y) {
        Rect shown = new Rect();
        // Views that are not shown, or whose visible rect misses the point, give null.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, since later children are drawn over earlier
            // ones.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View top = topmost(((ViewGroup) view).getChildAt(i), x, y);
                if (top != null) {
                    return top;
                }
            }
        }
        // A group takes the touch only when none of its children does and it is clickable itself;
        // otherwise null sends the search on to the parent's earlier children.
        return view.isClickable() || view.hasOnClickListeners() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        // The walk climbs the parent chain and ends at the first parent that is not a View, such
        // as the view root.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        // topmost gives null when nothing clickable is under the point, and messages show that as
        // "nothing".
        if (view == null) {
            return "nothing";
        }
        // Views without an id are named by their class.
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
    }
}
