/*
 * Tests the settings screen. Its rows start the change-PIN, change-question and language screens;
 * back returns to the tab screen unless the screen was opened with position 5; and the theme
 * dialog stores and marks a chosen theme. chooseTheme opens the dialog, idles the looper so the
 * RecyclerView binds its holders, taps a swatch and presses the positive button. The stored theme
 * is read back through AIApplication. It is then checked on two other screens: the language
 * screen's colorPrimary and the editor fragment's header colour.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ButterKnifeClicks;
import com.lorvitec.aigallery.androidgallery.adapter.AIThemeAdapter;
import com.lorvitec.aigallery.androidgallery.app.AIApplication;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen and its theme change. */
@RunWith(RobolectricTestRunner.class)
public class AISettingActivityTest {

    @Rule
    public final ButterKnifeClicks clicks = new ButterKnifeClicks();

    private static AISettingActivity open(Intent intent) {
        return Robolectric.buildActivity(AISettingActivity.class, intent).setup().get();
    }

    /**
     * Class name of the next started activity, or null when none was started.
     */
    private static String nextScreen(AISettingActivity settings) {
        Intent next = shadowOf(settings).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreens() {
        AISettingActivity settings = open(null);
        // The rows are reached as siblings of the theme entry, by child index 1 to 3 in their
        // parent.
        ViewGroup rows = (ViewGroup) settings.packtvChangetheme.getParent();

        rows.getChildAt(1).performClick();
        assertEquals(AIChangePassActivity.class.getName(), nextScreen(settings));
        rows.getChildAt(2).performClick();
        assertEquals(AIChangeQuestionActivity.class.getName(), nextScreen(settings));
        // The first two rows leave settings open; the language row also finishes it.
        assertFalse(settings.isFinishing());
        rows.getChildAt(3).performClick();
        assertEquals(AllLanguageSelectActivity.class.getName(), nextScreen(settings));
        assertTrue(settings.isFinishing());

        settings = open(null);
        settings.packtvChangetheme.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's adapter offers seven themes.
        assertEquals(7, settings.themeAdapter.getItemCount());
    }

    @Test
    public void backOpensTheTabScreenUnlessOpenedAtPosition5() {
        AISettingActivity settings = open(null);
        settings.onBackPressed();
        assertEquals(AITabActivity.class.getName(), nextScreen(settings));
        assertTrue(settings.isFinishing());

        // With position 5, back finishes settings without starting anything.
        settings = open(new Intent().putExtra("position", 5));
        settings.onBackPressed();
        assertNull(nextScreen(settings));
        assertTrue(settings.isFinishing());
    }

    /** Opens the theme dialog, taps the swatch at position and presses Select. */
    private static void chooseTheme(AISettingActivity settings, int position) {
        settings.packtvChangetheme.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling lets the dialog's RecyclerView lay out, so that findViewHolderForAdapterPosition
        // below finds a holder at position.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(R.id.packRecycle);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenThemeIsStoredMarkedNextTimeAndAppliedByScreens() {
        AISettingActivity settings = open(null);
        chooseTheme(settings, 2);
        // The swatch at position 2 is stored as Red.
        assertEquals("Red", AIApplication.getInstance().getThemeName());

        // Reopened, the dialog marks the stored theme, and only it.
        settings.packtvChangetheme.performClick();
        AIThemeAdapter themes = settings.themeAdapter;
        for (int i = 0; i < themes.themes.size(); i++) {
            // Reopened, the dialog marks only the stored theme's entry.
            assertEquals(i == 2, themes.themes.get(i).isSelected());
        }
        ShadowDialog.getLatestDialog().dismiss();

        int red = ContextCompat.getColor(settings, R.color.colorPrimaryRed);
        AllLanguageSelectActivity language = Robolectric.buildActivity(AllLanguageSelectActivity.class).setup().get();
        TypedValue primary = new TypedValue();
        // A screen built afterwards resolves colorPrimary to the red colour resource, so the theme
        // takes effect when an activity is created.
        assertTrue(language.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true));
        assertEquals(red, primary.data);
        AIEditPhotoActivity editor = Robolectric.buildActivity(AIEditPhotoActivity.class).setup().get();
        AIPackEditPhotoFragment editorScreen =
                (AIPackEditPhotoFragment) editor.getSupportFragmentManager().getFragments().get(0);
        // The editor's header background is a ColorDrawable of the same red.
        assertEquals(red, ((ColorDrawable) editorScreen.header.getBackground()).getColor());
    }

    @Test
    public void tappingTheMarkedThemeUnmarksItAndSelectKeepsTheStoredTheme() {
        AISettingActivity settings = open(null);
        chooseTheme(settings, 6); // Blue, the default, is marked: the tap clears it
        // After that tap no entry is marked.
        for (int i = 0; i < settings.themeAdapter.themes.size(); i++) {
            assertFalse(settings.themeAdapter.themes.get(i).isSelected());
        }
        // Select with nothing marked writes no theme_namelotus key, and the theme name still reads
        // Blue.
        assertEquals("Blue", AIApplication.getInstance().getThemeName());
        assertFalse(AIApplication.preferences.contains("theme_namelotus"));
    }
}
