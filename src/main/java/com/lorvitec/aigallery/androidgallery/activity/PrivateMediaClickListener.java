package com.lorvitec.aigallery.androidgallery.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ads.admob.AlbumData;
import com.ads.admob.TextBuilder;

/**
 * Opens the tapped private item in AIShowPrivateImageActivity.
 */
public class PrivateMediaClickListener implements AdapterView.OnItemClickListener {
    public final AIPrivateActivity.LoadPrivateDataTask owner;

    public PrivateMediaClickListener(AIPrivateActivity.LoadPrivateDataTask owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Log the media ID
        Log.d("chckpostion", TextBuilder.newBuilder("Media Id:--").append(owner.activity.mediaList.get(position).getMediaId()).toString());

        // Create an intent to open the selected media in a new activity
        Intent intent = new Intent(owner.activity, AIShowPrivateImageActivity.class);

        // Pass the media type and position to the new activity via intent extras
        intent.putExtra(AlbumData.mediaTypeKey, owner.activity.mediaList.get(position).getMediaType());
        // The viewer gets the list position under "pPosition", not the media id.
        intent.putExtra("pPosition", position);

        // Start the new activity to display the selected media
        owner.activity.startActivity(intent);
    }
}
