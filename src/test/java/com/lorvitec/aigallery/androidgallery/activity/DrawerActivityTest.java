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

/** J11: the drawer opened as a screen of its own from the main screen's drawer icon. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static DrawerActivity open() {
        return Robolectric.buildActivity(DrawerActivity.class).setup().get();
    }

    @Test
    public void homeMomentAndAlbumLeaveTheDrawerOthersStayUnderneath() {
        DrawerActivity drawer = open();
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
        drawer.findViewById(R.id.knav_setting).performClick();
        assertEquals(AISettingActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        drawer.findViewById(R.id.knav_location).performClick();
        assertEquals(LocationActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        assertFalse(drawer.isFinishing());
    }

    @Test
    public void privateEntrySeedsTheSettingsAndAsksForAPinTheFirstTimeThenOpensTheVault() {
        DrawerActivity drawer = open();
        LockPinState.fromNavigation = false;
        drawer.findViewById(R.id.knav_private).performClick();
        assertEquals(AISetLockPinActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LockPinState.fromNavigation);
        assertEquals("2", AppPrefs.getStringPref(app(), "SlideTimeDelaylotus"));
        assertEquals("3", AppPrefs.getStringPref(app(), "GridColumnlotus"));
        assertEquals("0", AppPrefs.getStringPref(app(), "Vibratelotus"));

        AppPrefs.putStringPref(app(), "OneTimelotus", "1");
        drawer.findViewById(R.id.knav_private).performClick();
        Intent vault = shadowOf(drawer).getNextStartedActivity();
        assertEquals(AIPrivateActivity.class.getName(), vault.getComponent().getClassName());
        assertEquals(5, vault.getIntExtra("position", 0));
    }
}
