/*
 * A RecyclerView adapter that shows each ExtensionItem as a row with its name and a checkbox.
 * onCreateViewHolder inflates the row and caches its views in an ExtensionViewHolder1.
 * onBindViewHolder copies the item's name and checked flag into those views. Checkbox changes then
 * go to an ExtensionCheckedChangeListener built from this adapter and that item. The constructor
 * keeps only the callback and the list.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;

import java.util.List;

public class ExtensionAdapter extends RecyclerView.Adapter {

    public AdapterCallback listener;
    public  List<ExtensionItem> items;
    public ExtensionAdapter(Context context, Activity activity, AdapterCallback listener, List<ExtensionItem> items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public  int getItemCount() {
        return items.size();
    }

    /*
     * method to bind data to the corresponding views of each item
     * */
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder, the only place holders come from, always
        // returns an ExtensionViewHolder1.
        ExtensionViewHolder1 viewHolder = (ExtensionViewHolder1) holder;

        // Get the item at this position
        final ExtensionItem currentItem = items.get(position);

        // Set the text values
        viewHolder.extensionText.setText(currentItem.name);
        // A recycled holder still carries the listener for its previous item, so it is detached
        // first; otherwise setChecked would fire it and change the old item.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(currentItem.checked);

        // The listener captures the item itself, not the position, so it stays tied to this row's
        // data.
        viewHolder.checkBox.setOnCheckedChangeListener(new ExtensionCheckedChangeListener(this,currentItem));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflate layout and create the view holder
        View view = ItemInflater.inflate(viewGroup, R.layout.ai_scan_extension, viewGroup, false);
        return new ExtensionViewHolder1(view);
    }

    /**
     * Looks up the two row views once per inflated row so binding does no view searches.
     */
    public class ExtensionViewHolder1 extends RecyclerView.ViewHolder {
        public TextView extensionText;
        public CheckBox checkBox;
        public ExtensionViewHolder1(View view) {
            super(view);
            // Setting resources from each item
            extensionText = view.findViewById(R.id.AIScanExtension);
            checkBox = view.findViewById(R.id.extension_checkbox);
        }
    }
}
