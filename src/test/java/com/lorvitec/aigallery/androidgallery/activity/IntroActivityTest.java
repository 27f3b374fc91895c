/*
 * Builds IntroActivity and steps through its three pages by tapping each page's own Next button.
 * After every tap it checks that exactly one page, its button and its dot are active. The last
 * button starts AITabActivity and finishes the intro.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvitec.aigallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro walks its three pages with the Next buttons and then opens the tab screen. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * The three arrays are indexed alike: entry i of each belongs to page i + 1.
     */
    private static final int[] PAGES = {R.id.kintro1, R.id.kintro2, R.id.kintro3};
    private static final int[] NEXT = {R.id.kbtnNext, R.id.kbtnNext2, R.id.kbtnNext3};
    private static final int[] DOTS = {R.id.kimageDot1, R.id.kimageDot2, R.id.kimageDot3};

    /** Only the given page, its Next button and its dot are shown. */
    private static void assertOnPage(Activity intro, int page) {
        for (int i = 0; i < 3; i++) {
            // Pages and buttons other than the current one are GONE, not INVISIBLE, and the
            // current dot is marked through its selected state.
            int expected = i == page ? View.VISIBLE : View.GONE;
            assertEquals("page " + (i + 1), expected, intro.findViewById(PAGES[i]).getVisibility());
            assertEquals("next " + (i + 1), expected, intro.findViewById(NEXT[i]).getVisibility());
            assertEquals("dot " + (i + 1), i == page, intro.findViewById(DOTS[i]).isSelected());
        }
    }

    @Test
    public void nextWalksTheThreePagesThenOpensTheTabScreen() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertOnPage(intro, 0);

        intro.findViewById(R.id.kbtnNext).performClick();
        assertOnPage(intro, 1);
        intro.findViewById(R.id.kbtnNext2).performClick();
        assertOnPage(intro, 2);
        // Nothing is started by the first two Next buttons, so the intro leaves only from its last
        // page.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertFalse(intro.isFinishing());

        intro.findViewById(R.id.kbtnNext3).performClick();

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(AITabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
