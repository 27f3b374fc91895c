/*
 * Checks that the application Robolectric builds from the manifest is the instance
 * AIApplication.getInstance() hands out, and that getThemeName answers Blue before any theme is
 * stored.
 */
package com.lorvitec.aigallery.androidgallery.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application named in the manifest starts and answers its theme. */
@RunWith(RobolectricTestRunner.class)
public class AIApplicationTest {

    @Test
    public void startsFromTheManifestAndReadsTheThemePreference() {
        AIApplication app = (AIApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AIApplication.getInstance());
        assertEquals("Blue", app.getThemeName());

        // getThemeName reads this key live from AIApplication.preferences, so the stored Red shows
        // on the very next call.
        AIApplication.preferences.edit().putString("theme_namelotus", "Red").commit();
        assertEquals("Red", app.getThemeName());
    }
}
