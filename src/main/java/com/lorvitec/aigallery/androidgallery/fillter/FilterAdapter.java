/*
 * Shows filter thumbnails in a list and highlights the selected row. When the user taps a
 * different row, the highlight moves there and the owning FilterFragment is asked to render that
 * row's filter index. selectedPosition is the only selection state: onBindViewHolder reads it to
 * choose each row's background, and the click handler updates it and refreshes the previous and
 * new rows.
 */
package com.lorvitec.aigallery.androidgallery.fillter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;
import com.ads.admob.FilterItem;
import com.ads.admob.ItemAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class FilterAdapter extends ItemAdapter<FilterItem> {

    /**
     * Declares no methods, so the click handler casts the listener to FilterFragment to reach
     * applyFilter.
     */
    public interface FilterListener {

    }

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    public int selectedPosition = 0;
    public FilterListener listener;

    public FilterAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captured as final so the click listener keeps the position this holder was bound at.
        final int pos = position;
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        final FilterItem item = items.get(pos);
        Picasso.get().load(item.drawableRes).into(filterViewHolder.thumbnail, null);
        // Both branches set a colour because recycled holders keep their old background. For
        // example, with selectedPosition 2, only row 2 gets colorSelect and every other row is
        // reset to colorWhile.
        if (pos == selectedPosition) {
            filterViewHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSelect));
        } else {
            filterViewHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhile));
        }
        filterViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected row does nothing, so there is no refresh and no
                // re-render.
                if (pos == selectedPosition) {
                    return;
                }

                // The old position is saved before it is overwritten so both rows are refreshed;
                // moving from 0 to 3 refreshes row 0, then row 3.
                int p = selectedPosition;
                selectedPosition = pos;
                refreshItem(p);
                refreshItem(selectedPosition);

                // The listener must be a FilterFragment or the cast fails.
                if (listener != null) {
                    ((FilterFragment)listener).applyFilter(item.index);

                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves the row unattached, because RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.ai_item_filter, parent, false);
        return new FilterViewHolder(view);
    }

    /**
     * Caches the circular thumbnail (id iv) and the row container (id item), which shows the
     * selection colour and receives taps.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView thumbnail;
        public LinearLayout itemLayout;

        public FilterViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv);
            itemLayout = itemView.findViewById(R.id.item);
        }
    }

}
