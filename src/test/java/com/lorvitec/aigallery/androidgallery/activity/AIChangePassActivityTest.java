/*
 * Stores a known PIN, opens the change screen as the settings screen would, and types four-digit
 * entries through the keypad helper of the set-PIN test. Order matters: a wrong old PIN is
 * rejected and keeps the stored value, and the right one moves the screen to asking for a new PIN.
 * The new PIN is saved only after it is typed twice, and then the screen shows a toast and
 * finishes.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ads.admob.AppPrefs;
import com.lorvitec.aigallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The PIN is changed after the old PIN was entered. */
@RunWith(RobolectricTestRunner.class)
public class AIChangePassActivityTest {

    @Test
    public void theOldPinUnlocksSettingANewOne() {
        Context app = RuntimeEnvironment.getApplication();
        AppPrefs.putStringPref(app, "PinLocklotus", "1234");
        // as the settings screen's "change PIN" opens it
        AIChangePassActivity screen = Robolectric.buildActivity(AIChangePassActivity.class, new Intent(app, AIChangePassActivity.class)).setup().get();
        TextView message = screen.findViewById(R.id.packtvMessage);
        assertEquals(screen.getString(R.string.old_pin), message.getText().toString());

        AISetLockPinActivityTest.type(screen, "5678");
        assertEquals(screen.getString(R.string.wrong_pin), message.getText().toString());
        // A second wrong try still leaves PinLocklotus at 1234 and the screen open, so repeated
        // wrong entries neither change the PIN nor close it.
        AISetLockPinActivityTest.type(screen, "5678");
        assertEquals("1234", AppPrefs.getStringPref(app, "PinLocklotus"));
        assertFalse(screen.isFinishing());

        AISetLockPinActivityTest.type(screen, "1234");
        assertEquals(screen.getString(R.string.enter_pin), message.getText().toString());
        AISetLockPinActivityTest.type(screen, "5678");
        // The first entry of the new PIN is not saved yet; it must be typed again to confirm.
        assertEquals("1234", AppPrefs.getStringPref(app, "PinLocklotus"));
        AISetLockPinActivityTest.type(screen, "5678");
        assertEquals("5678", AppPrefs.getStringPref(app, "PinLocklotus"));
        assertEquals(screen.getString(R.string.toastpassword), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
