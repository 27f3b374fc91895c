/*
 * Robolectric tests of the photo viewer's share, set-as and details actions. Each test builds a
 * fresh ViewerFixture, opens the viewer on photo b, and clicks a menu item. It then checks either
 * the intent the shadow activity recorded or the dialog ShadowDialog saw last. The class hooks set
 * the fixture's NO_FAKE_MEDIA_PROVIDER property to "false" for the whole class and clear it
 * afterwards, so later test classes find it unset.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvitec.aigallery.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** Share, set-as and details of the viewer's photo. */
@RunWith(RobolectricTestRunner.class)
public class AIShowImageActivityAIShareTest {

    /**
     * Rebuilt before every test, so files renamed or deleted by one test do not leak into the
     * next.
     */
    private ViewerFixture fx;

    @BeforeClass
    public static void withoutFakeMediaProvider() {
        // Set before any viewer is built, because the fixture reads it while the class's tests
        // run.
        System.setProperty(ViewerFixture.NO_FAKE_MEDIA_PROVIDER, "false");
    }

    @AfterClass
    public static void restoreFakeMediaProvider() {
        // Cleared rather than reset to a value, so classes run afterwards see the property as
        // absent.
        System.clearProperty(ViewerFixture.NO_FAKE_MEDIA_PROVIDER);
    }

    @Before
    public void setUp() {
        fx = new ViewerFixture();
    }

    /** The single Uri the share sheet was given. */
    private static Uri shared(AIShowImageActivityAI viewer) {
        // getNextStartedActivity pops the oldest recorded intent, so each call must follow exactly
        // one share click; an unread intent from an earlier click would be checked instead.
        shadowOf(viewer).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The send action is the multi-item kind, yet the viewer must put exactly the one shown
        // photo in its stream list.
        assertEquals(1, streams.size());
        return streams.get(0);
    }

    @Test
    public void shareSendsTheShownPhotoThroughTheAppsFileProvider() {
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);
        Uri uri = shared(viewer);
        // The photo goes out as a content Uri under the app's FileProvider authority, not as a
        // file path; the provider path keeps the camera folder and name.
        assertEquals("content", uri.getScheme());
        assertEquals("com.lorvitec.aigallery.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/DCIM/Camera/b.jpg"));
    }

    @Test
    public void shareAfterARenameOrADeleteSendsThePhotoNowShown() {
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);
        // Renames b to "trip" through the dialog; idle() lets any posted work finish before
        // sharing again.
        shadowOf(viewer).clickMenuItem(R.id.menu_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.packtvRename)).setText("trip");
        rename.findViewById(R.id.packtvDialogConfirm).performClick();
        ViewerFixture.idle();
        assertTrue(shared(viewer).getPath().endsWith("/trip.jpg"));

        // Deleting the renamed page leaves c on screen, so the next share must name c.jpg.
        viewer.findViewById(R.id.kpackllDelete).performClick();
        ViewerFixture.idle();
        assertTrue(shared(viewer).getPath().endsWith("/c.jpg"));
    }

    @Test
    public void setAsOffersTheShownPhotoToAttachDataTargets() throws IOException {
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);
        // Cleared first, so the final assertion proves that set-as itself raised the flag.
        AITabActivity.skipFirstCheck = false;
        shadowOf(viewer).clickMenuItem(R.id.menu_setas);
        ShadowActivity.IntentForResult started = shadowOf(viewer).getNextStartedActivityForResult();
        // The chooser is started for a result with request code 500.
        assertEquals(500, started.requestCode);
        Intent attach = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // the app's FileProvider hands the photo to the chosen app
        assertEquals("content", attach.getData().getScheme());
        // Fixture photos hold their own file name as bytes, so reading "b.jpg" through the
        // resolver proves the Uri opens the shown file.
        try (InputStream in = viewer.getContentResolver().openInputStream(attach.getData())) {
            assertEquals("b.jpg", new String(in.readAllBytes()));
        }
        assertEquals("image/*", attach.getType());
        // the tab screen skips its check when the user comes back from the chosen app
        assertTrue(AITabActivity.skipFirstCheck);
    }

    @Test
    public void detailsShowNameSizeAndPathAndHideTheSizeRowsOfAVideo() {
        // Media type 3 is the MediaStore video type, which turns c, the third media entry, into a
        // video.
        fx.media.get(2).setMediaType(3);
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);
        shadowOf(viewer).clickMenuItem(R.id.menu_detail);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("b.jpg", text(details, R.id.packtvTitleFinal));
        // b.jpg holds the 5 bytes of "b.jpg", so the size row reads "5 B".
        assertEquals("5 B", text(details, R.id.packtvSizeAns));
        assertEquals(fx.b.getAbsolutePath(), text(details, R.id.packtvPathAns));
        // For a photo the width row stays visible; the close button must dismiss the dialog.
        assertEquals(View.VISIBLE, details.findViewById(R.id.rlWidth).getVisibility());
        details.findViewById(R.id.packtvInfoClose).performClick();
        assertFalse(details.isShowing());

        // Page 2 is c, now a video, whose details hide both the width and height rows.
        viewer.viewPager.setCurrentItem(2);
        shadowOf(viewer).clickMenuItem(R.id.menu_detail);
        details = ShadowDialog.getLatestDialog();
        assertEquals("c.jpg", text(details, R.id.packtvTitleFinal));
        assertEquals(View.GONE, details.findViewById(R.id.rlWidth).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.packrlHeight).getVisibility());
    }

    /**
     * Reads a dialog's TextView as a plain String for equality checks.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
