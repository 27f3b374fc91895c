/*
 * A RecyclerView holder whose row view must be a FrameLayout; it adds no state.
 */
package com.ads.admob;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameViewHolder extends RecyclerView.ViewHolder {

    public FrameViewHolder(final FrameLayout itemView) {
        super(itemView);
    }
}
