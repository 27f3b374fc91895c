/*
 * Opens DrawerActivity fresh for each scenario, taps its entries and reads from the shadow the
 * intents it starts and whether it finishes. Home, moment and album finish the drawer, while
 * setting and location start a screen and keep it open. Private first goes through a PIN set-up
 * chosen by the OneTimelotus preference. Rate, share and privacy hand off to other apps.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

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

/** The drawer opened as a screen of its own from the main screen's drawer icon. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each call builds a new activity through its full lifecycle, so a finished drawer is replaced
     * before the next tap.
     */
    private static DrawerActivity open() {
        return Robolectric.buildActivity(DrawerActivity.class).setup().get();
    }

    @Test
    public void homeMomentAndAlbumLeaveTheDrawerOthersStayUnderneath() {
        DrawerActivity drawer = open();
        // Home only closes the drawer and starts nothing.
        drawer.findViewById(R.id.knav_home).performClick();
        assertTrue(drawer.isFinishing());
        assertNull(shadowOf(drawer).getNextStartedActivity());

        drawer = open();
        drawer.findViewById(R.id.knav_moment).performClick();
        assertEquals(AllPhotosActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(drawer.isFinishing());

        drawer = open();
        drawer.findViewById(R.id.knav_album).performClick();
        assertEquals(AllVideosActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(drawer.isFinishing());

        drawer = open();
        // Setting and location are tapped on the same drawer, which must still be open for the
        // second tap, as the final assertion confirms.
        drawer.findViewById(R.id.knav_setting).performClick();
        assertEquals(AISettingActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        drawer.findViewById(R.id.knav_location).performClick();
        assertEquals(LocationActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        assertFalse(drawer.isFinishing());
    }

    @Test
    public void privateEntrySeedsTheSettingsAndAsksForAPinTheFirstTimeThenOpensTheVault() {
        DrawerActivity drawer = open();
        // Cleared first so the assertion below shows that the private tap set it.
        LockPinState.fromNavigation = false;
        drawer.findViewById(R.id.knav_private).performClick();
        assertEquals(AISetLockPinActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LockPinState.fromNavigation);
        // The first private tap also writes default preferences: SlideTimeDelaylotus 2,
        // GridColumnlotus 3 and Vibratelotus 0.
        assertEquals("2", AppPrefs.getStringPref(app(), "SlideTimeDelaylotus"));
        assertEquals("3", AppPrefs.getStringPref(app(), "GridColumnlotus"));
        assertEquals("0", AppPrefs.getStringPref(app(), "Vibratelotus"));

        // With OneTimelotus at 1 the PIN set-up is skipped and AIPrivateActivity opens, carrying
        // position 5.
        AppPrefs.putStringPref(app(), "OneTimelotus", "1");
        drawer.findViewById(R.id.knav_private).performClick();
        Intent vault = shadowOf(drawer).getNextStartedActivity();
        assertEquals(AIPrivateActivity.class.getName(), vault.getComponent().getClassName());
        assertEquals(5, vault.getIntExtra("position", 0));
    }

    @Test
    public void rateShareAndPrivacyLeaveForOtherApps() {
        DrawerActivity drawer = open();
        String pkg = app().getPackageName();
        drawer.findViewById(R.id.nav_rate).performClick();
        assertEquals("market://details?id=" + pkg, shadowOf(drawer).getNextStartedActivity().getDataString());

        drawer.findViewById(R.id.knav_share).performClick();
        // Share is started for a result with request code 30001, and its intent wraps the send
        // intent under EXTRA_INTENT, as a chooser does.
        ShadowActivity.IntentForResult share = shadowOf(drawer).getNextStartedActivityForResult();
        assertEquals(30001, share.requestCode);
        Intent send = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + pkg));
        // Takes the share's entry off the started-activity queue so that the privacy tap's intent
        // is the next one read.
        shadowOf(drawer).getNextStartedActivity();

        drawer.findViewById(R.id.knav_privacy).performClick();
        assertEquals("com.android.chrome", shadowOf(drawer).getNextStartedActivity().getPackage());
        // From here an unresolvable intent throws ActivityNotFoundException, as on a device
        // without that browser; the drawer then shows toastwrong and stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        drawer.findViewById(R.id.knav_privacy).performClick();
        assertEquals(drawer.getString(R.string.toastwrong), ShadowToast.getTextOfLatestToast());
        assertFalse(drawer.isFinishing());
    }
}
