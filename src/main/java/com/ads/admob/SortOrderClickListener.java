package com.ads.admob;

import android.view.View;
import android.widget.ImageView;

import com.lorvitec.aigallery.R;

public class SortOrderClickListener implements View.OnClickListener {

    public final ImageView arrow;
    public final SortController owner;

    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;


    public SortOrderClickListener(SortController sortController,
                                  ImageView arrow, ImageView firstIcon,
                                  ImageView secondIcon, ImageView thirdIcon) {
        owner = sortController;
        this.arrow = arrow;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;

    }

    /**
     * Every click sets sortDateDesc; it never toggles back.
     */
    @Override
    public void onClick(View v) {

        arrow.setImageResource(R.drawable.selected_date_desc_up);
        LockPrefs.setSortOrder(owner.context, AppConstants.sortDateDesc);
        // Reads the type back from preferences, so the icons show what was stored.
        owner.updateSortIcons(LockPrefs.getSortOrder(owner.context), firstIcon, arrow, secondIcon, thirdIcon);
    }
}
