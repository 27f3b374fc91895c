/*
 * Builds DuplicateActivity, taps its scan button and checks that the next started intent targets
 * AIScanScanningActivity and that the home screen finishes.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanScanningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The duplicate finder's home screen opens the scan and closes itself. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateActivityTest {

    @Test
    public void scanButtonOpensTheScanningScreenAndFinishes() {
        DuplicateActivity home = Robolectric.buildActivity(DuplicateActivity.class).setup().get();

        home.findViewById(R.id.kbtn_scan_for_duplicate_files).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AIScanScanningActivity.class.getName(), next.getComponent().getClassName());
        // Finishing keeps the home screen off the back stack once the scan is open.
        assertTrue(home.isFinishing());
    }
}
