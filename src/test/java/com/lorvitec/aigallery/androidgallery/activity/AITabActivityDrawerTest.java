/*
 * Tests the drawer entries of the tab screen by clicking their views and reading the intent each
 * click puts on Robolectric's started-activity queue. The start helper empties that queue after
 * setup, so each read that follows belongs to the click just made. Tests also check the
 * preferences and static PIN flag a click writes. They also check where the rate and privacy
 * entries fall back to once the shadow application is set to refuse intents that nothing resolves.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.ads.admob.AppPrefs;
import com.ads.admob.LockPinState;
import com.lorvitec.aigallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The navigation entries inside the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class AITabActivityDrawerTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the screen and idles the looper, so anything posted during start has run before the
     * queue is emptied.
     */
    private static AITabActivity start() {
        AITabActivity screen = Robolectric.buildActivity(AITabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty loop pops every launch queued by setup and idling, so later reads of the queue
        // see only the clicks under test.
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        return screen;
    }

    /**
     * Returns null when the click started nothing, which the home-entry check relies on.
     */
    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void privateEntrySeedsTheSettingsAndAsksForAPinTheFirstTimeThenOpensTheVault() {
        AITabActivity screen = start();
        // Reset before the click, so reading true afterwards can only come from the click itself.
        LockPinState.fromNavigation = false;
        Intent pinSetup = click(screen, R.id.knav_private);
        assertEquals(AISetLockPinActivity.class.getName(), pinSetup.getComponent().getClassName());
        // The extra key really is spelled with two n's, and the PIN setup screen is sent 11 under
        // it.
        assertEquals(11, pinSetup.getIntExtra("positionn", 0));
        assertTrue(LockPinState.fromNavigation);
        // On this first click, with no one-time flag stored, the screen also writes defaults for
        // slide delay, grid columns and vibrate; they are read back as the strings stored.
        assertEquals("2", AppPrefs.getStringPref(app(), "SlideTimeDelaylotus"));
        assertEquals("3", AppPrefs.getStringPref(app(), "GridColumnlotus"));
        assertEquals("0", AppPrefs.getStringPref(app(), "Vibratelotus"));

        // With the one-time flag set, the same entry opens the vault at position 5. The column
        // value of 4 written here is still 4 afterwards, so this path does not write the defaults
        // again.
        AppPrefs.putStringPref(app(), "OneTimelotus", "1");
        AppPrefs.putStringPref(app(), "GridColumnlotus", "4");
        Intent vault = click(screen, R.id.knav_private);
        assertEquals(AIPrivateActivity.class.getName(), vault.getComponent().getClassName());
        assertEquals(5, vault.getIntExtra("position", 0));
        assertEquals("4", AppPrefs.getStringPref(app(), "GridColumnlotus"));
    }

    @Test
    public void entriesOpenTheirScreens() {
        AITabActivity screen = start();
        assertEquals(AllPhotosActivity.class.getName(), click(screen, R.id.knav_moment).getComponent().getClassName());
        assertEquals(AllVideosActivity.class.getName(), click(screen, R.id.knav_album).getComponent().getClassName());
        assertEquals(LocationActivity.class.getName(), click(screen, R.id.knav_location).getComponent().getClassName());
        assertEquals(AISettingActivity.class.getName(), click(screen, R.id.knav_setting).getComponent().getClassName());
        // The home entry starts nothing, so click returns null.
        assertNull("home stays here", click(screen, R.id.knav_home));
        // the toolbar's drawer icon opens the drawer as a screen of its own
        assertEquals(DrawerActivity.class.getName(), click(screen, R.id.drawer).getComponent().getClassName());
    }

    @Test
    public void rateShareAndPrivacyLeaveForOtherApps() {
        AITabActivity screen = start();
        String pkg = app().getPackageName();
        // With activity checks off, the rate entry's store-scheme URI is recorded even though
        // nothing resolves it.
        assertEquals("market://details?id=" + pkg, click(screen, R.id.nav_rate).getDataString());

        screen.findViewById(R.id.knav_share).performClick();
        // Share is started for a result as a chooser with request code 30001. The same launch is
        // also popped from the plain queue on the next line, so the following privacy click reads
        // its own intent, not the chooser.
        ShadowActivity.IntentForResult share = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        assertEquals(30001, share.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        Intent send = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text carries the store web link for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + pkg));

        Intent privacy = click(screen, R.id.knav_privacy);
        // Privacy is a VIEW intent bound to one browser package.
        assertEquals("com.android.chrome", privacy.getPackage());
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());

        // with no store app and no Chrome: the store's web page, and a toast for the policy
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checks on, an intent that nothing resolves fails to start. A resolver is registered
        // only for this http URL, so the rate entry falls back to it. The privacy intent, bound to
        // its package, cannot start.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getDataString(), click(screen, R.id.nav_rate).getDataString());
        // Nothing is recorded as started, so click returns null, and the screen's error string is
        // toasted instead.
        assertNull(click(screen, R.id.knav_privacy));
        assertEquals(screen.getString(R.string.toastwrong), ShadowToast.getTextOfLatestToast());
    }
}
