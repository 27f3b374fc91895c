package com.ads.admob;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a list adapter over a growing list of items; subclasses make and bind the rows.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<T> items = new ArrayList<>();

    public ItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** Appends item as the last row. */
    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /** Binds the row at position again. */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
