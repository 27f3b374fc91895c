/*
 * Displays a list of CloudFile entries, with the list itself held and indexed by ArrayAdapter.
 * getView fills one row per position: it reuses the recycled row or inflates the layout given to
 * the constructor, then sets the icon, name and info line by view id. Any layout passed in must
 * contain imgCloudFileIcon, txtCloudFileName and txtCloudFileInfo.
 */
package com.ads.admob;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvitec.aigallery.R;

import java.util.List;

/**
 * List adapter for a cloud folder or search result: one row per CloudFile with a folder or file
 * icon, the name, and "Folder" or the file's size and date.
 */
public class CloudFileAdapter extends ArrayAdapter<CloudFile> {
    private final int rowLayout;

    public CloudFileAdapter(Context context, int rowLayout, List<CloudFile> items) {
        super(context, rowLayout, items);
        // Kept here as well as passed to super, because the overridden getView inflates rows
        // itself and does not use ArrayAdapter's own view creation.
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled rather than re-inflated; new rows are inflated with
        // attachToRoot false because the list view attaches them itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        CloudFile file = getItem(position);
        ImageView icon = row.findViewById(R.id.imgCloudFileIcon);
        TextView name = row.findViewById(R.id.txtCloudFileName);
        TextView info = row.findViewById(R.id.txtCloudFileInfo);
        icon.setImageResource(file.folder ? R.drawable.ic_cloud_folder : R.drawable.ic_cloud_file);
        name.setText(file.name);
        // A folder's size is 0, so folders show the folder label in place of a size and date.
        if (file.folder) {
            info.setText(R.string.cloud_folder);
        } else {
            // The size is in the platform's short human-readable form, followed by two spaces and
            // modifiedAt as a date in the device's date format.
            info.setText(Formatter.formatShortFileSize(getContext(), file.size) + "  "
                    + DateFormat.getDateFormat(getContext()).format(file.modifiedAt));
        }
        return row;
    }
}
