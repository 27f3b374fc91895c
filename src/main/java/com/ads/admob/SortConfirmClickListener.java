package com.ads.admob;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.service.AIPhotoAlbumService;
import com.lorvitec.aigallery.androidgallery.service.AIVideoAlbumService;

/**
 * "OK" of the album sort dialog: saves the checked sort type (Name, Date, Size) and order
 * (Ascending, Descending) where AppPrefs.getSortType/getSortOrder read them, reloads the photo and
 * video albums so they come back sorted, and shrinks the dialog away.
 */
public class SortConfirmClickListener implements View.OnClickListener {
    public final AITabActivity activity;
    public final RadioGroup typeGroup;
    public final RadioGroup orderGroup;

    public SortConfirmClickListener(AITabActivity activity, RadioGroup typeGroup, RadioGroup orderGroup) {
        this.activity = activity;
        this.typeGroup = typeGroup;
        this.orderGroup = orderGroup;
    }

    @Override
    public void onClick(View view) {
        int typeId = typeGroup.getCheckedRadioButtonId();
        String sortType = typeId == R.id.rbName ? "Name" : typeId == R.id.rbSize ? "Size" : typeId == R.id.rbDate ? "Date" : null;
        int orderId = orderGroup.getCheckedRadioButtonId();
        String sortOrder = orderId == R.id.rbAsc ? "Ascending" : orderId == R.id.rbDesc ? "Descending" : null;
        // A group with nothing checked keeps its saved value.
        if (sortType != null) {
            activity.getSharedPreferences("PrefSortTypeLotus", Context.MODE_PRIVATE).edit()
                    .putString("PrefSortTypeLotus", sortType).apply();
        }
        if (sortOrder != null) {
            activity.getSharedPreferences("PrefSortOrderLotus", Context.MODE_PRIVATE).edit()
                    .putString("PrefSortOrderLotus", sortOrder).apply();
        }
        // The album services sort when they load, so each is started again to apply the choice.
        activity.startService(new Intent(activity, AIPhotoAlbumService.class));
        activity.startService(new Intent(activity, AIVideoAlbumService.class));
        AITabActivity.shrinkView(activity, activity.sortDialogView);
    }
}
