/*
 * Drives the language screen through Robolectric and checks what each action leaves behind. Each
 * test builds and sets up the activity, then clicks its radio buttons or the next button. It then
 * reads back the checked states, the locale of both the activity and application resources, a
 * shared preference, and the activity and services that were started. The JVM default Locale is
 * saved before each test and restored after it, so a language applied by one test does not leak
 * into later tests. The second test relies on a pick persisting across two activity instances, and
 * the third grants permissions before the activity is built.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.ads.admob.PermissionHelper;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataMomentService;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataServiceNewtag;
import com.lorvitec.aigallery.androidgallery.service.AIPhotoAlbumService;
import com.lorvitec.aigallery.androidgallery.service.AIVideoAlbumService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The first-run language screen saves and applies the picked language, then moves on. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectActivityTest {

    /**
     * JVM default Locale as it was before the test; it stays null until keepLocale runs.
     */
    private Locale defaultLocale;

    @Before
    public void keepLocale() {
        defaultLocale = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        // Runs after every test, even one whose assertion failed, so the saved default always
        // comes back.
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void pickingKoreanAppliesItAndNextOpensThePermissionScreen() {
        // setup() runs create, start, postCreate, resume and visible, so the radio buttons exist
        // and hold their initial selection.
        LanguageSelectActivity screen = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        RadioButton english = screen.findViewById(R.id.krdenglish);
        RadioButton korean = screen.findViewById(R.id.krdkorean);
        // On a fresh run English is the checked default.
        assertTrue(english.isChecked());

        korean.performClick();

        assertTrue(korean.isChecked());
        // The other four language buttons must all be unchecked, so the five choices behave as one
        // exclusive group.
        for (int id : new int[]{R.id.krdenglish, R.id.krdspanish, R.id.krdportuguese, R.id.krdvietnamese}) {
            assertFalse(((RadioButton) screen.findViewById(id)).isChecked());
        }
        // Both the activity's resources and the application context's resources must report
        // Korean, so screens opened later from either context also use it.
        assertEquals("ko", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("ko", screen.getApplicationContext().getResources().getConfiguration()
                .getLocales().get(0).getLanguage());
        // The file name and key are read exactly as spelled. The default is true, so false shows
        // the screen wrote the flag at the moment of the pick, before next was clicked.
        assertFalse(screen.getSharedPreferences("first_timeggg11", 0).getBoolean("firstTimeggg", true));

        screen.findViewById(R.id.btnnext).performClick();

        // No permissions are granted in this test, so next goes to PermissionActivity and the
        // language screen finishes itself.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPickedLanguageStaysWhenTheScreenOpensAgain() {
        LanguageSelectActivity first = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        ((RadioButton) first.findViewById(R.id.krdkorean)).performClick();

        // the splash opens the screen again at the next start while a permission is missing
        LanguageSelectActivity again = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();

        // The second instance takes its checked button from the stored choice rather than falling
        // back to English.
        assertTrue(((RadioButton) again.findViewById(R.id.krdkorean)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.krdenglish)).isChecked());
        assertEquals("ko", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void nextWithEveryPermissionHeldStartsTheMediaServicesAndOpensTheTabs() {
        // Permissions are granted on the application before the activity is built, so every one is
        // already held when next is clicked.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionHelper.permissionsAndroid13);
        LanguageSelectActivity screen = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();

        screen.findViewById(R.id.btnnext).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AITabActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the tabs screen replaces the whole back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        List<String> services = new ArrayList<>();
        // Drains every service start recorded on the application. getNextStartedService removes
        // each intent as it is read, so the loop ends at null.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        // containsAll lets other services start as well; the collected list is the failure
        // message.
        assertTrue(services.toString(), services.containsAll(Arrays.asList(
                AILoadDataMomentService.class.getName(), AILoadDataServiceNewtag.class.getName(),
                AIPhotoAlbumService.class.getName(), AIVideoAlbumService.class.getName())));
        // The databases folder under the app-named external files directory must exist once next
        // has been handled.
        assertTrue(new File(app.getExternalFilesDir(app.getString(R.string.app_name)), "databases").isDirectory());
    }
}
