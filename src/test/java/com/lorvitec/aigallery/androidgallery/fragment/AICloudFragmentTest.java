/*
 * Tests AICloudFragment, built here as an activity. With a network the main panel shows and the
 * retry panel is hidden, and the Drive and Dropbox rows start AICloudDataActivity with a cloudType
 * extra. When offline the panels swap, and Retry checks the active network again and swaps them
 * back once it is connected.
 */
package com.lorvitec.aigallery.androidgallery.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AICloudDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The cloud chooser opens the file browser for Drive or Dropbox, and waits for a network. */
@RunWith(RobolectricTestRunner.class)
public class AICloudFragmentTest {

    @Test
    public void driveAndDropboxOpenTheBrowserInANewTaskWithTheirCloudType() {
        AICloudFragment chooser = Robolectric.buildActivity(AICloudFragment.class).setup().get();
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.kllMain).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.rlNet).getVisibility());

        chooser.findViewById(R.id.packllDrive).performClick();
        Intent drive = shadowOf(chooser).getNextStartedActivity();
        assertEquals(AICloudDataActivity.class.getName(), drive.getComponent().getClassName());
        // Drive is expected to send cloudType 3; the default of 0 only shows up if the extra is
        // missing.
        assertEquals(3, drive.getIntExtra("cloudType", 0));
        // The flags are compared exactly, so any extra flag on the Intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, drive.getFlags());

        chooser.findViewById(R.id.packllDropBox).performClick();
        // Dropbox sends cloudType 1.
        assertEquals(1, shadowOf(chooser).getNextStartedActivity().getIntExtra("cloudType", 0));
    }

    @Test
    public void offlineShowsTheRetryPanelUntilRetryFindsANetwork() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The disconnected Wi-Fi state is set before the screen is built, because the panels are
        // checked straight after setup.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        AICloudFragment chooser = Robolectric.buildActivity(AICloudFragment.class).setup().get();
        assertEquals(View.GONE, chooser.findViewById(R.id.kllMain).getVisibility());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.rlNet).getVisibility());

        // The network turns connected before Retry, and the panels are checked only after the
        // click.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        chooser.findViewById(R.id.txtRetry).performClick();
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.kllMain).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.rlNet).getVisibility());
    }
}
