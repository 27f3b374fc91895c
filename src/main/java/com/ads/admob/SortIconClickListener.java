package com.ads.admob;

import android.view.View;
import android.widget.ImageView;

import com.lorvitec.aigallery.R;

public class SortIconClickListener implements View.OnClickListener {
    public final ImageView sizeIcon;
    public final ImageView typeIcon;
    public final SortController owner;
    public final ImageView dateIcon;
    public final ImageView nameIcon;

    public SortIconClickListener(SortController sortController, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4) {
        this.owner = sortController;
        this.nameIcon = imageView;
        this.dateIcon = imageView2;
        this.sizeIcon = imageView3;
        this.typeIcon = imageView4;
    }

    @Override
    public void onClick(View view) {
        nameIcon.setImageResource(R.drawable.selected_name_desc_up);
        LockPrefs.setSortOrder(owner.context, AppState.sortByName);
        owner.updateSortIcons(LockPrefs.getSortOrder(owner.context), dateIcon, sizeIcon, typeIcon, nameIcon);
    }
}
