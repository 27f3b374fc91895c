/*
 * Maps each album of the list onto one recycled grid cell. getView inflates a cell once, caches
 * its three views in a ViewHolder stored as the view's tag, and on later calls reuses them. Each
 * call sets the name and count and has Glide load the album's first image into the thumbnail.
 */
package com.ads.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AIBucket;

import java.util.List;

/**
 * Album grid of the copy/move dialogs (ai_dialog_folder_list): one cell per album with its first
 * image, name and item count. Positions match the list passed in, which the item click listeners
 * index.
 */
public class FolderListAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show on the next
     * getCount or getView.
     */
    public final List<AIBucket> albums;

    public FolderListAdapter(Context context, List<AIBucket> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an album's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder, so the findViewById lookups run only for
        // newly inflated cells.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ai_item_folder_list, parent, false);
            holder = new ViewHolder();
            holder.thumbnail = view.findViewById(R.id.imgFolderThumb);
            holder.name = view.findViewById(R.id.txtFolderName);
            holder.count = view.findViewById(R.id.txtFolderCount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AIBucket album = albums.get(position);
        holder.name.setText(album.getBucketName());
        // Turned into text first, because setText with an int would treat the count as a string
        // resource id.
        holder.count.setText(String.valueOf(album.getCount()));
        // Glide ties the request to the ImageView, so a recycled cell's earlier load is replaced
        // and does not show another album's image.
        Glide.with(context).load(album.getFirstImage()).centerCrop().into(holder.thumbnail);
        return view;
    }

    public static class ViewHolder {
        public ImageView thumbnail;
        public TextView name;
        public TextView count;
    }
}
