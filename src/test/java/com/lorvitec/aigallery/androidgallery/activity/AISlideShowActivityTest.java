package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ads.admob.AlbumData;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** The slideshow started from the viewer's menu. */
@RunWith(RobolectricTestRunner.class)
public class AISlideShowActivityTest {

    private ViewerFixture fx;

    @Before
    public void setUp() {
        fx = new ViewerFixture();
    }

    /** Starts the slideshow from the viewer's menu, with the viewer on photo. */
    private static AISlideShowActivity slideshowFrom(File photo) {
        AIShowImageActivityAI viewer = ViewerFixture.open(photo);
        shadowOf(viewer).clickMenuItem(R.id.menu_slide);
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(AISlideShowActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AISlideShowActivity.class, intent).setup().get();
    }

    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void turnsAfterOneSecondThenEveryTwoAndClosesAfterTheLast() {
        AISlideShowActivity show = slideshowFrom(fx.a);
        assertEquals(0, show.view_pager.getCurrentItem());
        // (starting it takes some tens of ms of the looper's clock: the checks keep 100 ms off each turn)
        wait(900);
        assertEquals(0, show.view_pager.getCurrentItem());
        wait(200);
        assertEquals(1, show.view_pager.getCurrentItem());
        wait(1800);
        assertEquals(1, show.view_pager.getCurrentItem());
        wait(200);
        assertEquals(2, show.view_pager.getCurrentItem());
        assertFalse(show.isFinishing());
        wait(4000);
        assertTrue(show.isFinishing());
    }

    @Test
    public void startsOnTheViewersPhotoAndATouchClosesItAndStopsTheTurning() {
        File d = ViewerFixture.photo(fx.camera, "d.jpg");
        AlbumData.mediaList.add(new AICustomMedia(
                4, 1, 1_700_000_000_000L, "14 Nov 2023", "cam", "Camera", d.getAbsolutePath()));
        AISlideShowActivity show = slideshowFrom(fx.b);
        assertEquals(4, show.view_pager.getAdapter().getCount());
        assertEquals(1, show.view_pager.getCurrentItem());
        // The touch comes while the pager is still scrolling to the next photo (a 200 ms scroll
        // that is all but done after ~120 ms): on a photo at rest the photo takes the touch
        // itself. Starting the screen moves the looper's clock by a varying number of 15 ms
        // frames, so the turn is waited for in 10 ms steps.
        wait(900);
        for (int i = 0; i < 20 && show.view_pager.getCurrentItem() == 1; i++) {
            wait(10);
        }
        assertEquals(2, show.view_pager.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        show.view_pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(show.isFinishing());
        wait(5000);
        assertEquals(2, show.view_pager.getCurrentItem());
    }
}
