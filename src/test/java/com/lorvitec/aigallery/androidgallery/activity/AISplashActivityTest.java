/*
 * Runs the splash screen under Robolectric until it opens its next screen. It then checks which
 * screen that is for two permission states, and that the chosen screen builds with a view it
 * needs. Both tests rely on the shared helper, which moves the main looper's clock forward and
 * confirms the splash launches exactly one screen.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ads.admob.PermissionHelper;
import com.lorvitec.aigallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The splash opens the next screen once, after its ad bootstrap settles or times out. */
@RunWith(RobolectricTestRunner.class)
public class AISplashActivityTest {

    /**
     * Moves the main looper forward in 500 ms steps, up to 100 times (50 s of looper time), and
     * stops at the first started activity. A further 45 s of idling must then start nothing, so a
     * second launch from a later timer would fail here.
     */
    private static Intent nextScreenOfSplash() {
        AISplashActivity splash = Robolectric.buildActivity(AISplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Fails when the 100 steps run out with nothing started.
        assertNotNull("the splash opened no screen", next);
        // past the 40 s timeout: the screen is not opened a second time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertNull(shadowOf(splash).getNextStartedActivity());
        return next;
    }

    @Test
    public void withAPermissionMissingOpensLanguageSelection() {
        Intent next = nextScreenOfSplash();
        assertEquals(LanguageSelectActivity.class.getName(), next.getComponent().getClassName());
        LanguageSelectActivity screen = Robolectric.buildActivity(LanguageSelectActivity.class, next).setup().get();
        assertNotNull(screen.findViewById(R.id.kllNative));
    }

    @Test
    public void withAllPermissionsOpensTheTabScreenAtPosition5() {
        // The grant has to come before the helper builds the splash, since the splash reads the
        // permissions while it runs. With this permission set granted, the splash chooses the tab
        // screen over language selection.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.permissionsAndroid13);
        Intent next = nextScreenOfSplash();
        assertEquals(AITabActivity.class.getName(), next.getComponent().getClassName());
        // The tab screen is opened with position 5; getIntExtra's fallback of 0 means a missing
        // extra also fails.
        assertEquals(5, next.getIntExtra("position", 0));
        AITabActivity screen = Robolectric.buildActivity(AITabActivity.class, next).setup().get();
        assertNotNull(screen.findViewById(R.id.main_container_wrapper));
    }
}
