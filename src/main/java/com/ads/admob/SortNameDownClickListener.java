/*
 * On click it shows the selected name icon on descIcon and stores sortNameAsc as the sort order.
 * It then reads the order back and lets the SortController refresh all four icons.
 */
package com.ads.admob;

import android.view.View;
import android.widget.ImageView;

import com.lorvitec.aigallery.R;

public class SortNameDownClickListener implements View.OnClickListener {
    public final SortController owner;
    public final ImageView descIcon;
    public final ImageView dateAscIcon;
    public final ImageView ascIcon;
    public final ImageView dateDescIcon;

    public SortNameDownClickListener(SortController sortController, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4) {
        this.owner = sortController;
        this.descIcon = imageView;
        this.dateAscIcon = imageView2;
        this.ascIcon = imageView3;
        this.dateDescIcon = imageView4;
    }

    @Override
    public void onClick(View view) {
        this.descIcon.setImageResource(R.drawable.selected_name_asc_down);
        LockPrefs.setSortOrder(this.owner.context, AppState.sortNameAsc);
        // The icons go in a different order than the constructor took them: dateAsc, asc, desc,
        // dateDesc.
        this.owner.updateSortIcons(LockPrefs.getSortOrder(this.owner.context), this.dateAscIcon, this.ascIcon, this.descIcon, this.dateDescIcon);
    }
}
