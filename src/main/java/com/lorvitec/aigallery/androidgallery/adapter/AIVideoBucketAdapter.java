/*
 * Shows one row per video bucket in a RecyclerView. updateData swaps in a new bucket list on the
 * UI thread, together with the shared new-media list in AlbumData. onBindViewHolder fills each row
 * with up to five Glide thumbnails, the upper-cased bucket name and a "+n" count. It also shows a
 * "new" label when any entry in the shared list has the same numeric bucket id. Tapping a row
 * opens AIVideoItemActivity with the row position, bucket name and bucket id.
 */
package com.lorvitec.aigallery.androidgallery.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ads.admob.AlbumData;
import com.ads.admob.ListLogger;
import com.ads.admob.TextBuilder;
import com.ads.admob.ItemInflater;
import com.bumptech.glide.Glide;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AIVideoItemActivity;
import com.lorvitec.aigallery.androidgallery.model.AIBucket;
import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;

import java.util.ArrayList;

public class AIVideoBucketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * updateData replaces this list as a whole rather than editing it. getItemCount and
     * onBindViewHolder read it on the UI thread.
     */
    public ArrayList<AIBucket> buckets = new ArrayList<>();
    /**
     * Used by Glide and for starting activities, and cast to Activity in updateData, so it must be
     * an Activity when updateData is called.
     */
    public Context context;

    public AIVideoBucketAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so the same bucket gets a different id when its place in
        // the list changes.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Any exception during binding ends the bind without a log. This includes a
        // NumberFormatException from a non-numeric bucket id and a NullPointerException from a
        // null image path. Views set before the failure keep their new values; the rest keep what
        // the recycled holder showed before.
        try {
            AIBucket bucket = buckets.get(position);
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

                // Show the "new" label when this bucket is in the stored media list
                int currentBucketId = Integer.parseInt(bucket.getMediaBucketId());
                // Linear scan of the shared list per bind. Ids are compared as ints, so "07" and
                // "7" count as the same bucket.
                boolean exists = false;
                for (superCustomMediaNew b : AlbumData.newMediaList) {
                    if (Integer.parseInt(b.getMediaBucketId()) == currentBucketId) {
                        exists = true;
                        break;
                    }
                }

                if (exists) {
                    videoViewHolder.txtNew.setVisibility(View.VISIBLE);

                } else {
                    videoViewHolder.txtNew.setVisibility(View.GONE);
                }

                // An empty path clears the image view so a recycled row does not keep another
                // bucket's thumbnail. The same pattern repeats for all five slots.
                if (!bucket.getFirstImage().isEmpty()) {
                    Glide.with(context)
                            .load(bucket.getFirstImage())
                            .placeholder(R.drawable.placeholder)
                            .into(videoViewHolder.packivFirst);
                } else {
                    Glide.with(context).clear(videoViewHolder.packivFirst);
                }
                if (!bucket.getSecondImage().isEmpty()) {
                    Glide.with(context)
                            .load(bucket.getSecondImage())
                            .placeholder(R.drawable.placeholder)
                            .into(videoViewHolder.packivSecond);
                } else {
                    Glide.with(context).clear(videoViewHolder.packivSecond);
                }
                // The third image view shows the bucket's last image, not its third.
                if (!bucket.getLastImage().isEmpty()) {
                    Glide.with(context)
                            .load(bucket.getLastImage())
                            .placeholder(R.drawable.placeholder)
                            .into(videoViewHolder.packivThird);
                } else {
                    Glide.with(context).clear(videoViewHolder.packivThird);
                }
                if (!bucket.getFourthImage().isEmpty()) {
                    Glide.with(context)
                            .load(bucket.getFourthImage())
                            .placeholder(R.drawable.placeholder)
                            .into(videoViewHolder.packivFourth);
                } else {
                    Glide.with(context).clear(videoViewHolder.packivFourth);
                }
                if (!bucket.getFifthImage().isEmpty()) {
                    Glide.with(context)
                            .load(bucket.getFifthImage())
                            .placeholder(R.drawable.placeholder)
                            .into(videoViewHolder.packivFifth);
                } else {
                    Glide.with(context).clear(videoViewHolder.packivFifth);
                }

                // With a null name the text is left untouched, so a recycled row keeps the name it
                // showed before.
                if (bucket.getBucketName() != null) {
                    videoViewHolder.packtvBucketname.setText(bucket.getBucketName().toUpperCase());
                }

                int size = bucket.getCount();
                // Shows how many items exceed four, for example a count of 9 gives "+5". A count
                // of 4 first sets "+0", which the checks below then blank out. Counts of 0 or less
                // leave the old text in place.
                if (bucket.getCount() >= 4) {
                    videoViewHolder.packtvBucketcount.setText("+" + (size - 4));
                }

                // Counts 1 through 4 end with an empty count label.
                if (bucket.getCount() == 1) {
                    Log.d("checkitem", "size:-- 1" + " :----" + bucket.getCount());
                    videoViewHolder.packtvBucketcount.setText("");
                }
                if (bucket.getCount() == 2) {
                    Log.d("checkitem", "size:-- 2" + " :----" + bucket.getCount());
                    videoViewHolder.packtvBucketcount.setText("");
                }
                if (bucket.getCount() == 3) {
                    Log.d("checkitem", "size:-- 3" + " :----" + bucket.getCount());
                    videoViewHolder.packtvBucketcount.setText("");
                }
                if (bucket.getCount() == 4) {
                    Log.d("checkitem", "size:-- 4" + " :----" + bucket.getCount());
                    videoViewHolder.packtvBucketcount.setText("");
                }

                // The listener is set again on every bind and captures this bind's position and
                // bucket. After list changes without a rebind, the position sent may be out of
                // date.
                videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AIVideoItemActivity.class);
                        intent.putExtra(AlbumData.positionKey, position);
                        intent.putExtra(AlbumData.bucketNameKey, bucket.getBucketName());
                        intent.putExtra(AlbumData.bucketIdKey, bucket.getMediaBucketId());
                        context.startActivity(intent);
                    }
                });
            }

        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, which must contain all ids bound in VideoViewHolder.
        View view = ItemInflater.inflate(parent, R.layout.ai_tem_videoalbum, parent, false);
        return new VideoViewHolder(view);

    }

    /**
     * Swaps the bucket list and the shared new-media list together in one UI-thread task, so the
     * "new" label check always matches the buckets being drawn.
     */
    public void updateData(ArrayList<AIBucket> buckets, ArrayList<superCustomMediaNew> list) {
        StringBuilder stringBuilder = TextBuilder.of("folder size adapter - ");
        // Logs the adapter's current list, that is the one about to be replaced, not the incoming
        // argument.
        ListLogger.log(this.buckets, stringBuilder, "GalleryVideoAlbum - ");

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AIVideoBucketAdapter.this.buckets = buckets;
                // A static field shared through AlbumData, so this assignment also changes what
                // any other reader of newMediaList sees.
                AlbumData.newMediaList = list;
                try {
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {


        /**
         * Holds the same root view as the inherited itemView field and is assigned after the views
         * are bound.
         */
        public View itemView;

        @BindView(R.id.packivFirst)
        public ImageView packivFirst;

        @BindView(R.id.packivSecond)
        public ImageView packivSecond;

        @BindView(R.id.packivThird)
        public ImageView packivThird;

        @BindView(R.id.packivFourth)
        public ImageView packivFourth;

        @BindView(R.id.packivFifth)
        public ImageView packivFifth;

        @BindView(R.id.packtvBucketcount)
        public TextView packtvBucketcount;

        @BindView(R.id.packtvBucketname)
        public TextView packtvBucketname;
        @BindView(R.id.txtNew)
        public TextView txtNew;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            // Runs after super so the fields are looked up inside this row's view.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
