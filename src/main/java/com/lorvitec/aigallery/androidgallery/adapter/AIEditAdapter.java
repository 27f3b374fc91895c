/*
 * Feeds a list of AIEditType entries to a RecyclerView, one row per entry showing an icon and a
 * name. Rows are inflated from ai_item_edit through ItemInflater, ButterKnife finds their views in
 * ViewHolder, and onBindViewHolder fills them and attaches a click listener for the row's
 * position.
 */
package com.lorvitec.aigallery.androidgallery.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AIEditType;
import com.ads.admob.ItemInflater;

import java.util.ArrayList;

public class AIEditAdapter extends RecyclerView.Adapter {

    public ArrayList<AIEditType> items = new ArrayList<>();
    public interface  OnItemClickListener{

    }

    public OnItemClickListener itemClickListener;
    public Activity activity;

    public
    AIEditAdapter(Activity activity, ArrayList items) {
        // The passed list replaces the empty one from the field initializer and is held by
        // reference, so later changes to the caller's list show up here after a notify call.
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        final AIEditType item = items.get(position);
        // getId is used as a drawable resource id, so it has to name an image resource.
        vh.iv.setImageResource(item.getId());
        vh.tv.setText(item.getName());

        // The listener is built with the bind-time position; each rebind of a recycled row
        // replaces the old listener.
        vh.item.setOnClickListener(new EditToolClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHolder(ItemInflater.inflate(parent, R.layout.ai_item_edit, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        public RelativeLayout item;
        @BindView(R.id.iv)
        public ImageView iv;
        @BindView(R.id.tv)
        public TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
