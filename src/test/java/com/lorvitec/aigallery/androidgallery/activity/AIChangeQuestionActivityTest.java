/*
 * Seeds a question and answer, opens the change screen, picks spinner index 4 and presses Done
 * twice. The first press, with the answer field empty, must show the write-an-answer toast, keep
 * the old values and leave the screen open. The second press, with an answer, must save both
 * values and finish.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ads.admob.AppPrefs;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lorvitec.aigallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A new security question and answer replace the stored ones. */
@RunWith(RobolectricTestRunner.class)
public class AIChangeQuestionActivityTest {

    @Test
    public void doneStoresTheChosenQuestionAndANonEmptyAnswer() {
        Context app = RuntimeEnvironment.getApplication();
        AppPrefs.putStringPref(app, "SecurityQuelotus", "What is your favorite color?");
        AppPrefs.putStringPref(app, "SecurityAnslotus", "green");
        // as the settings screen's "change question" opens it
        AIChangeQuestionActivity screen = Robolectric.buildActivity(AIChangeQuestionActivity.class, new Intent(app, AIChangeQuestionActivity.class)).setup().get();
        ((MaterialSpinner) screen.findViewById(R.id.packsecuritySpinner)).setSelectedIndex(4);
        EditText answer = screen.findViewById(R.id.packedtAnswer);

        // The answer field is still empty, so Done must write nothing.
        screen.findViewById(R.id.packllDone).performClick();
        assertEquals(screen.getString(R.string.toastwrite), ShadowToast.getTextOfLatestToast());
        assertEquals("green", AppPrefs.getStringPref(app, "SecurityAnslotus"));
        assertFalse(screen.isFinishing());

        answer.setText("Heat");
        screen.findViewById(R.id.packllDone).performClick();
        // Spinner index 4 gives the favorite movie question, and the stored value is the question
        // text, not the index.
        assertEquals("What is your favorite movie?", AppPrefs.getStringPref(app, "SecurityQuelotus"));
        assertEquals("Heat", AppPrefs.getStringPref(app, "SecurityAnslotus"));
        assertTrue(screen.isFinishing());
    }
}
