/*
 * Checks that the private, settings and location navigation entries each add one
 * Discover_FreeCollection_tap line under the FirebaseAnalytics log tag while still opening their
 * screen. ShadowLog keeps its entries for the whole test, so counts add up and each assertion
 * expects one more than the one before. The tab screen test also covers the toolbar settings item,
 * which has to forward the tab's position extra.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvitec.aigallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The navigation entries private, settings and location log the analytics event. The
 * Firebase Analytics stand-in writes each logged event to the log under its tag.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationAnalyticsTest {

    /**
     * Counts only lines whose message starts with the event name followed by a space, so other
     * events and other tags are not counted.
     */
    private static long eventsLogged() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(item -> item.msg.startsWith("logEvent Discover_FreeCollection_tap "))
                .count();
    }

    /** Clicks the entry; returns the screen it opened. */
    private static String click(Activity screen, int entry) {
        // Throws when a click starts no activity, because getNextStartedActivity then returns
        // null.
        screen.findViewById(entry).performClick();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theDrawerScreenLogsTheEventForPrivateSettingsAndLocation() {
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();

        assertEquals(AISetLockPinActivity.class.getName(), click(drawer, R.id.knav_private));
        assertEquals(1, eventsLogged());
        assertEquals(AISettingActivity.class.getName(), click(drawer, R.id.knav_setting));
        assertEquals(2, eventsLogged());
        assertEquals(LocationActivity.class.getName(), click(drawer, R.id.knav_location));
        assertEquals(3, eventsLogged());
    }

    @Test
    public void theTabScreenLogsTheEventForPrivateAndBothSettingsEntries() {
        // Position 5 is passed in so the test can check that the settings menu item forwards it.
        AITabActivity tab = Robolectric.buildActivity(AITabActivity.class,
                new Intent().putExtra("position", 5)).setup().get();

        assertEquals(AISetLockPinActivity.class.getName(), click(tab, R.id.knav_private));
        assertEquals(1, eventsLogged());
        assertEquals(AISettingActivity.class.getName(), click(tab, R.id.knav_setting));
        assertEquals(2, eventsLogged());

        // The toolbar item is a separate settings entry: it forwards the tab screen's position
        // extra and also logs the event.
        shadowOf(tab).clickMenuItem(R.id.itm_setting);
        Intent settings = shadowOf(tab).getNextStartedActivity();
        assertEquals(AISettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(5, settings.getIntExtra("position", 0));
        assertEquals(3, eventsLogged());
    }
}
