/*
 * Keeps the viewer in step with the page shown: it sets toolbar and button visibility by media
 * type, and updates the static currentIndex, currentFile and the title. It also clears the "new"
 * flag of the matching newMediaList entry and saves that list along with today's date.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lorvitec.aigallery.R;
import com.ads.admob.AlbumData;
import com.ads.admob.AppPrefs;
import com.ads.admob.FileOperations;
import com.ads.admob.UiRunnables;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final AIShowImageActivityAI activity;

    public PageChangeListener(AIShowImageActivityAI activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // Type 3 hides the toolbar, the edit button and the operation bar, and type 1 shows them.
        // Other types leave them as they are.
        if (AIShowImageActivityAI.mediaList.get(activity.viewPager.getCurrentItem()).getMediaType() == 3) {
            activity.findViewById(R.id.packtoolbar).setVisibility(View.GONE);
            activity.findViewById(R.id.kpackllEdit).setVisibility(View.GONE);
            activity.findViewById(R.id.kpackllOperation).setVisibility(View.GONE);
        } else if (AIShowImageActivityAI.mediaList.get(activity.viewPager.getCurrentItem()).getMediaType() == 1) {
            activity.findViewById(R.id.packtoolbar).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.kpackllEdit).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.kpackllOperation).setVisibility(View.VISIBLE);
        }
        // Other actions read this static index to know which page is shown.
        AIShowImageActivityAI.currentIndex = i;
        activity.currentFile = new File(AIShowImageActivityAI.mediaList.get(i).getMediaPath());
        activity.titleView.setText(activity.currentFile.getName());
        int mediaId2 = AIShowImageActivityAI.mediaList.get(i).getMediaId();

        try {
            // Only the first entry with this media id is cleared. The list is saved and the loop
            // stops there.
            for (int i2 = 0; i2 < AlbumData.newMediaList.size(); i2++) {
                if (AlbumData.newMediaList.get(i2).getMediaId() == mediaId2) {
                    AlbumData.newMediaList.get(i2).setNew(false);
                    Calendar instance = Calendar.getInstance();
                    String savedDate = AppPrefs.getRecentDate(activity).toString();
                    SimpleDateFormat format = FileOperations.dateFormat;
                    // store today's date when it differs from the saved one
                    if (!savedDate.equals(format.parse(format.format(instance.getTime())).toString())) {
                        SimpleDateFormat format2 = FileOperations.dateFormat;
                        // The date is stored after the same format and parse round trip, so it
                        // matches the value compared above.
                        AppPrefs.setRecentDate(activity, format2.parse(format2.format(instance.getTime())));
                    }
                    // Persists the cleared flag so other screens see the item as no longer new.
                    AppPrefs.saveMediaList(activity, AlbumData.newMediaList);
                    break;
                }
            }
        } catch (ParseException e2) {
            e2.printStackTrace();
        }
        activity.runOnUiThread(UiRunnables.pageChanged);
    }
}
