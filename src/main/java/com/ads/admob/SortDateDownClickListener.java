/*
 * Draws the date-ascending arrow as selected, saves AppState.sortDateAsc as the sort order, then
 * refreshes all four arrows from the saved order.
 */
package com.ads.admob;

import android.view.View;
import android.widget.ImageView;

import com.lorvitec.aigallery.R;

/**
 * The "date, ascending" arrow of a sort dialog: stores that order and highlights its arrow.
 */
public class SortDateDownClickListener implements View.OnClickListener {
    public final SortController owner;
    public final ImageView dateDown;
    public final ImageView dateUp;
    public final ImageView nameDown;
    public final ImageView nameUp;

    public SortDateDownClickListener(SortController owner, ImageView dateDown, ImageView dateUp, ImageView nameDown, ImageView nameUp) {
        this.owner = owner;
        this.dateDown = dateDown;
        this.dateUp = dateUp;
        this.nameDown = nameDown;
        this.nameUp = nameUp;
    }

    @Override
    public void onClick(View v) {
        // updateSortIcons is handed the order read back from LockPrefs rather than the constant,
        // so the arrows it sets follow what was actually stored.
        dateDown.setImageResource(R.drawable.selected_date_asc_down);
        LockPrefs.setSortOrder(owner.context, AppState.sortDateAsc);
        owner.updateSortIcons(LockPrefs.getSortOrder(owner.context), dateDown, dateUp, nameDown, nameUp);
    }
}
