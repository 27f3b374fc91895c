package com.ads.admob;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;

/**
 * One file row inside a duplicate group: thumbnail, name, size and the box that marks the file for
 * deletion.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public TextView name;
    public TextView size;
    public CheckBox checkBox;

    public GroupViewHolder(View view) {
        super(view);
        thumbnail = view.findViewById(R.id.kiv_thumb);
        name = view.findViewById(R.id.ktv_file_name);
        size = view.findViewById(R.id.ktv_file_size);
        checkBox = view.findViewById(R.id.kcb_file);
    }
}
