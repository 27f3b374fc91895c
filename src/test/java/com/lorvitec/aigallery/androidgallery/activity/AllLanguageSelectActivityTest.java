/*
 * Tests the language list shown at first start. Each row sets the app's locale when clicked and
 * stays the only checked row. The Next button starts the tab screen as a new task and finishes
 * this one. checkedRow reads the RadioGroup's children to find the one checked row, and homeEntry
 * builds AITabActivity from an intent to read the drawer's "home" label in the current language.
 * The second test resets the locale and then runs a fresh AIApplication through attach and
 * onCreate, to show that the saved choice is applied again at a new start.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.app.AIApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Locale;

/** The language screen switches the app's language and goes on to the tab screen. */
@RunWith(RobolectricTestRunner.class)
public class AllLanguageSelectActivityTest {

    private static AllLanguageSelectActivity open() {
        return Robolectric.buildActivity(AllLanguageSelectActivity.class).setup().get();
    }

    /** The one checked row of the list (fails when several are checked). */
    private static int checkedRow(AllLanguageSelectActivity screen) {
        RadioGroup group = screen.findViewById(R.id.maibgropu);
        // Stays 0 when no row is checked, so the caller's assertEquals against a row id fails.
        int checked = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).isChecked()) {
                assertEquals("two rows checked", 0, checked);
                checked = group.getChildAt(i).getId();
            }
        }
        return checked;
    }

    /** The drawer's first entry on the screen the intent opens. */
    private static String homeEntry(Intent intent) {
        AITabActivity tabs = Robolectric.buildActivity(AITabActivity.class, intent).setup().get();
        return ((TextView) tabs.findViewById(R.id.knav_home)).getText().toString();
    }

    @Test
    public void eachRowAppliesItsLanguageAndNextOpensTheTabScreenAsANewTask() {
        Context app = RuntimeEnvironment.getApplication();
        AllLanguageSelectActivity screen = open();
        assertEquals(R.id.llEnglish, checkedRow(screen));

        // rows and codes are parallel arrays: clicking rows[i] must set the app locale's language
        // to codes[i].
        int[] rows = {R.id.llBengali, R.id.llEnglish, R.id.llGerman, R.id.llGujarati, R.id.llHindi,
                R.id.llJapanese, R.id.llKorean, R.id.llMarathi, R.id.llNepali, R.id.llPortuguese,
                R.id.llPunjabi, R.id.llRussian, R.id.llSpanish, R.id.llTamil, R.id.llVietnamese};
        String[] codes = {"bn", "en", "de", "gu", "hi", "ja", "ko", "mr", "ne", "pt", "pa", "ru", "es", "ta", "vi"};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            assertEquals(rows[i], checkedRow(screen));
            assertEquals(codes[i], app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
        // Clicking a row clears the first-time flag ("firstTimeggg" in "first_timeggg11"), whose
        // default here is true.
        assertFalse(app.getSharedPreferences("first_timeggg11", Context.MODE_PRIVATE).getBoolean("firstTimeggg", true));

        screen.findViewById(R.id.btnnext).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AITabActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means Back from the tab screen cannot return to this list.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());

        // Opened again, the screen shows the language chosen last.
        assertEquals(R.id.llVietnamese, checkedRow(open()));
    }

    /** The next screen shows the picked language, and so do the screens after a new start. */
    @Test
    public void thePickedLanguageShowsOnTheNextScreenAndAfterANewStart() {
        Locale deviceLocale = Locale.getDefault();
        AllLanguageSelectActivity screen = open();
        screen.findViewById(R.id.llJapanese).performClick();
        screen.findViewById(R.id.btnnext).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("ホーム", homeEntry(next));

        // A new start: the process begins in the device's language, and a new application object
        // runs the app's start code on the preferences saved above.
        Application app = RuntimeEnvironment.getApplication();
        // These two steps undo the language change in this process, as a new process starting in
        // the device language would, so "Home" below shows the reset worked.
        Locale.setDefault(deviceLocale);
        app.getResources().updateConfiguration(Resources.getSystem().getConfiguration(), null);
        assertEquals("Home", homeEntry(next));
        AIApplication started = new AIApplication();
        // attach gives the new application object the base context the framework would set, so
        // onCreate can read the saved preferences.
        ReflectionHelpers.callInstanceMethod(Application.class, started, "attach",
                ClassParameter.from(Context.class, app.getBaseContext()));
        started.onCreate();
        assertEquals("ホーム", homeEntry(next));
    }
}
