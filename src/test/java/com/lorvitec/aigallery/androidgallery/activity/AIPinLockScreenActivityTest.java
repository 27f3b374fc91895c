/*
 * Checks the PIN gate screen against a PIN, question and answer stored in AppPrefs before each
 * test. Digits are entered with AISetLockPinActivityTest.type, which clicks the keypad keys and
 * idles the main looper. One test shows that a wrong four-digit PIN starts nothing, while the
 * stored one starts AISettingActivity and finishes the gate. The other shows that the forgot link
 * appears only on the third miss, that only the exact answer reveals the PIN, and that back
 * returns to the keypad.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ads.admob.AppPrefs;
import com.lorvitec.aigallery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PIN gate opens settings on the stored PIN; after three misses the security answer reveals the PIN. */
@RunWith(RobolectricTestRunner.class)
public class AIPinLockScreenActivityTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The keys the gate reads; the stored PIN is four digits, matching the four-digit entries
        // typed below.
        AppPrefs.putStringPref(app, "PinLocklotus", "2468");
        AppPrefs.putStringPref(app, "SecurityQuelotus", "What is your dream job?");
        AppPrefs.putStringPref(app, "SecurityAnslotus", "pilot");
    }

    private AIPinLockScreenActivity open() {
        // setup takes the activity to resumed, so the listeners it sets up on creation are in
        // place before any click.
        return Robolectric.buildActivity(AIPinLockScreenActivity.class, new Intent(app, AIPinLockScreenActivity.class)).setup().get();
    }

    @Test
    public void theStoredPinOpensSettings() {
        AIPinLockScreenActivity gate = open();
        // 2460 differs from the stored PIN only in its last digit; nothing may start and the gate
        // stays open.
        AISetLockPinActivityTest.type(gate, "2460");
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(gate.isFinishing());

        AISetLockPinActivityTest.type(gate, "2468");
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(AISettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void afterThreeMissesTheAnswerRevealsThePin() {
        AIPinLockScreenActivity gate = open();
        View forgot = gate.findViewById(R.id.packtvForgt);
        AISetLockPinActivityTest.type(gate, "1111");
        AISetLockPinActivityTest.type(gate, "2222");
        // After two misses the link is still hidden; the third miss shows it.
        assertEquals(View.GONE, forgot.getVisibility());
        AISetLockPinActivityTest.type(gate, "3333");
        assertEquals(View.VISIBLE, forgot.getVisibility());

        forgot.performClick();
        assertEquals(View.VISIBLE, gate.findViewById(R.id.layoutForgotPass).getVisibility());
        assertEquals(View.GONE, gate.findViewById(R.id.packlayoutLock).getVisibility());
        assertEquals("What is your dream job?", ((TextView) gate.findViewById(R.id.packedtQue)).getText().toString());

        TextView shown = gate.findViewById(R.id.packtvPass);
        EditText answer = gate.findViewById(R.id.packedtPass);
        // The capitalised answer fails, so the comparison is case-sensitive; after the miss the
        // answer field is also cleared.
        answer.setText("Pilot");
        gate.findViewById(R.id.packllDone).performClick();
        assertFalse(shown.getText().toString().contains("2468"));
        assertEquals("", answer.getText().toString());

        answer.setText("pilot");
        gate.findViewById(R.id.packllDone).performClick();
        assertEquals("Your password is :- 2468", shown.getText().toString());

        // Back leaves the forgot layout and shows the keypad again.
        gate.findViewById(R.id.kpackivBack).performClick();
        assertEquals(View.VISIBLE, gate.findViewById(R.id.packlayoutLock).getVisibility());
        assertEquals(View.GONE, gate.findViewById(R.id.layoutForgotPass).getVisibility());
    }
}
