/*
 * Opens the audio preview screen for one audio item, passing the item under audioFile and the
 * adapter's totalFiles under totalNumberOfFiles, and starts it through TransitionHelper with the
 * adapter's context and activity and slide animations.
 */
package com.ads.admob;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewAudioActivity;

public class OpenAudioPreviewListener implements View.OnClickListener {

    public final AudioItemAdapter holder;
    public final AudioItem audioFile;

    public OpenAudioPreviewListener(AudioItemAdapter adapter3, AudioItem audioItem) {
        this.holder = adapter3;
        this.audioFile = audioItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.context, AIScanPreviewAudioActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires AudioItem to implement Serializable.
        bundle.putSerializable("audioFile", audioFile);
        intent.putExtras(bundle);
        intent.putExtra("totalNumberOfFiles", holder.totalFiles);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TransitionHelper.startWithAnimation(holder.context, R.anim.slide_in_right, R.anim.slide_out_left, holder.activity, intent);
    }

}
