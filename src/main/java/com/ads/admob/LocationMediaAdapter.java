/*
 * Turns a flat list into a grid with two kinds of row. getItemViewType classes each item as header
 * or media, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * Selection state lives in each item's checked flag, and this adapter only shows it. Taps reach
 * the caller's listeners, which read the row position from the view's tag and decide what the tap
 * does.
 */
package com.ads.admob;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.HeaderModel;
import com.lorvitec.aigallery.androidgallery.model.ModelListItems;

import java.util.ArrayList;

/**
 * Grid of one place's media (ActivitySelectedLocation): a HeaderModel gives a full-width day
 * header with the place text (view type 0), any other item a square thumbnail (view type 1) with
 * a check overlay while it is selected. The thumbnail and the overlay carry their position as tag
 * and report taps to the activity's listeners.
 */
public class LocationMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<ModelListItems> itemList;
    /**
     * Shared by all media rows; a row is told apart only by the position set as its tag at bind
     * time.
     */
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public LocationMediaAdapter(Activity activity, ArrayList<ModelListItems> itemList,
                                View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.activity = activity;
        this.itemList = itemList;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * Shows list instead of the current items.
     */
    public void updateList(ArrayList<ModelListItems> list) {
        // The list is taken by reference, not copied, and every row is rebound.
        this.itemList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a HeaderModel is drawn as media.
        return itemList.get(position) instanceof HeaderModel ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == 0) {
            return new HeaderViewHolder(inflater.inflate(R.layout.ai_placemedia_header, parent, false));
        }
        return new MediaViewHolder(inflater.inflate(R.layout.ai_placemedia_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // The cast holds because header holders are made only for view type 0, and only
            // HeaderModel items get that type.
            HeaderModel header = (HeaderModel) itemList.get(position);
            ((HeaderViewHolder) holder).dateText.setText(header.getDate());
            ((HeaderViewHolder) holder).locationText.setText(header.getLocation());
            return;
        }
        MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        ModelListItems item = itemList.get(position);
        // Glide crops the image to fill the square and shows the placeholder drawable until the
        // image loads.
        Glide.with(activity)
                .load(item.getAl_imagepath())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.placeholder))
                .into(mediaHolder.thumbnail);
        // Set both ways because a recycled holder may still show the overlay of a selected row.
        mediaHolder.selectedOverlay.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        // The tag is the position at bind time, stored as an Integer. If items move without a
        // rebind, a tap reports the old position.
        mediaHolder.albumFrame.setTag(position);
        mediaHolder.albumFrame.setOnClickListener(clickListener);
        mediaHolder.albumFrame.setOnLongClickListener(longClickListener);
        // The frame and the overlay send the same position to the same click listener; only the
        // frame takes long clicks.
        mediaHolder.selectedOverlay.setTag(position);
        mediaHolder.selectedOverlay.setOnClickListener(clickListener);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView locationText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.ktvDate);
            locationText = itemView.findViewById(R.id.ktvLocation);
        }
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public View albumFrame;
        public ImageView thumbnail;
        public RelativeLayout selectedOverlay;

        public MediaViewHolder(View itemView) {
            super(itemView);
            albumFrame = itemView.findViewById(R.id.kfrmAlbum);
            thumbnail = itemView.findViewById(R.id.kivSplash);
            selectedOverlay = itemView.findViewById(R.id.kllSelected);
        }
    }
}
