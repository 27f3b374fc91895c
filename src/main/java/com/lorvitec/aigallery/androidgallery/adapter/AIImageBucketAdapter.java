/*
 * Shows photo albums in a RecyclerView, one row per AIBucket, with up to five thumbnails, the
 * album name, an overflow count and a badge when the album has new media. Rows come from
 * ai_item_photoalbum through ItemInflater, and ButterKnife binds their views in ImageViewHolder.
 * The bucket list is a static field, so every instance of the adapter reads the same list, and
 * updateData replaces it together with AlbumData.newMediaList on the UI thread before refreshing.
 * Tapping a row opens AIAlbumItemActivity with the row's position, bucket name and bucket id.
 */
package com.lorvitec.aigallery.androidgallery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AIAlbumItemActivity;
import com.lorvitec.aigallery.androidgallery.model.AIBucket;
import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;
import com.ads.admob.ErrorLogger;
import com.ads.admob.ListLogger;
import com.ads.admob.TextBuilder;
import com.ads.admob.ItemInflater;
import com.ads.admob.AlbumData;

import java.util.ArrayList;

public class AIImageBucketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * Shared by all instances through the class; updateData swaps the reference rather than
     * editing the list in place.
     */
    public static ArrayList<AIBucket> buckets = new ArrayList<>();

    public AIImageBucketAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    @Override
    public long getItemId(int i) {
        // Returns the position itself, so an item's id changes when it moves.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // All rows use one view type, so any recycled holder can serve any position.
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View v = ItemInflater.inflate(viewGroup, R.layout.ai_item_photoalbum, viewGroup, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
        // Any exception during binding, such as a bucket id that is not a number, is caught below
        // and logged, which leaves the row only partly updated.
        try {

            final AIBucket customBucket = buckets.get(pos);

            if (viewHolder instanceof ImageViewHolder) {
                final ImageViewHolder holder = (ImageViewHolder) viewHolder;

                // Read on every bind, so the badge reflects whatever list updateData last put into
                // AlbumData.
                ArrayList<superCustomMediaNew> albumData = AlbumData.newMediaList;

                Log.d("AlbumData", "--" + customBucket.getBucketName());

                // Show the "new" badge when the bucket has media in the new-media list
                int bucketid = Integer.parseInt(customBucket.getMediaBucketId());
                // Bucket ids are compared as ints after parsing, so ids such as 007 and 7 match;
                // the scan stops at the first match.
                boolean b = false;
                for (superCustomMediaNew superCustomMedia : albumData) {
                    int bkid = Integer.parseInt(superCustomMedia.getMediaBucketId());
                    if (bkid == bucketid) {
                        b = true;
                        break;
                    }
                }
                // Both branches set visibility so a recycled row never keeps the badge from the
                // album it showed before.
                if (b) {
                    holder.txtNew.setVisibility(View.VISIBLE);
                }else{
                    holder.txtNew.setVisibility(View.GONE);
                }



                // For an empty path the pending Glide request on the slot is cleared and its
                // drawable removed, so a recycled row does not keep a thumbnail from an earlier
                // album; the same pattern repeats for all five slots.
                if (!customBucket.getFirstImage().isEmpty()) {

                    RequestBuilder<Drawable> thumbnail = Glide.with(activity).load(customBucket.getFirstImage()).placeholder(R.drawable.placeholder);
                    thumbnail.into(holder.packivFirst);

                } else {
                    Glide.with(activity).clear(holder.packivFirst);
                    holder.packivFirst.setImageDrawable(null);
                }
                if (!customBucket.getSecondImage().isEmpty()) {

                    RequestBuilder<Drawable> thumbnail = Glide.with(activity).load(customBucket.getSecondImage()).placeholder(R.drawable.placeholder);
                    thumbnail.into(holder.packivSecond);

                } else {
                    Glide.with(activity).clear(holder.packivSecond);
                    holder.packivSecond.setImageDrawable(null);
                }
                if (!customBucket.getLastImage().isEmpty()) {

                    RequestBuilder<Drawable> thumbnail = Glide.with(activity).load(customBucket.getLastImage()).placeholder(R.drawable.placeholder);
                    thumbnail.into(holder.packivThird);

                } else {
                    Glide.with(activity).clear(holder.packivThird);
                    holder.packivThird.setImageDrawable(null);
                }
                if (!customBucket.getFourthImage().isEmpty()) {

                    RequestBuilder<Drawable> thumbnail = Glide.with(activity).load(customBucket.getFourthImage()).placeholder(R.drawable.placeholder);
                    thumbnail.into(holder.packivFourth);

                } else {
                    Glide.with(activity).clear(holder.packivFourth);
                    holder.packivFourth.setImageDrawable(null);
                }
                if (!customBucket.getFifthImage().isEmpty()) {

                    RequestBuilder<Drawable> thumbnail = Glide.with(activity).load(customBucket.getFifthImage()).placeholder(R.drawable.placeholder);
                    thumbnail.into(holder.packivFifth);

                } else {
                    Glide.with(activity).clear(holder.packivFifth);
                    holder.packivFifth.setImageDrawable(null);
                }


                // A null name leaves the label untouched; other names are shown in upper case
                // using the default locale.
                if (customBucket.getBucketName() != null) {
                    holder.packtvBucketname.setText(customBucket.getBucketName().toUpperCase());
                }

                int size = customBucket.getCount();
                Log.d("checkimage","size:---"+size);

                // The count label shows how many items exceed four: a count of 9 gives "+5". A
                // count of 4 first gets "+0" here, which the check for 4 below replaces with an
                // empty string; counts of 1 to 3 also show nothing.
                if (customBucket.getCount()>=4){
                    holder.kpacktvBucketcount.setText("+"+(size-4));
                }
                if (customBucket.getCount()==1){
                    holder.kpacktvBucketcount.setText("");
                }
                if (customBucket.getCount()==2){
                    holder.kpacktvBucketcount.setText("");
                }
                if (customBucket.getCount()==3){
                    holder.kpacktvBucketcount.setText("");
                }
                if (customBucket.getCount()==4){
                    holder.kpacktvBucketcount.setText("");
                }
                // A new listener replaces the old one on each bind; it holds the bind-time pos and
                // bucket, and these are what the album screen receives.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(activity, AIAlbumItemActivity.class);
                        intent.putExtra(AlbumData.positionKey, pos);
                        intent.putExtra(AlbumData.bucketNameKey, customBucket.getBucketName());
                        intent.putExtra(AlbumData.bucketIdKey, customBucket.getMediaBucketId());
                        activity.startActivity(intent);


                    }
                });

            }
        } catch (Exception ex) {

            ex.getMessage();

            ErrorLogger.log(ex, new StringBuilder().append("ex--"), "AlbumData");
        }
    }

    /**
     * Logs the old list, then swaps in the new buckets and new-media list and refreshes on the UI
     * thread. This means it can be called from a background thread.
     */
    public void updateData(ArrayList<AIBucket> fetchedBuckets, ArrayList<superCustomMediaNew> modelArrayList) {
        StringBuilder builder = TextBuilder.newBuilder("folder size adapter - ");
        ListLogger.log(buckets, builder, "GalleryDataListAlbum - ");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both references are assigned inside the runnable, so here the list that
                // RecyclerView reads changes on the main thread.
                buckets = fetchedBuckets;
                AlbumData.newMediaList=modelArrayList;
                try {
                    // notifyItemRangeInserted announces the whole new list as inserted at 0, and
                    // notifyDataSetChanged then asks for a full rebind; an exception from either
                    // is printed and not rethrown.
                    notifyItemRangeInserted(0, buckets.size());
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {


        /**
         * The row's root view, kept so the bind step can attach the click listener to the whole
         * row.
         */
        public View view;

        @BindView(R.id.packivFirst)
        public ImageView packivFirst;
        @BindView(R.id.packivSecond)
        public ImageView packivSecond;
        @BindView(R.id.packivThird)
        public ImageView packivThird;
        @BindView(R.id.packtvBucketcount)
        public TextView kpacktvBucketcount;
        @BindView(R.id.packtvBucketname)
        public TextView packtvBucketname;
        @BindView(R.id.packivFourth)
        public ImageView packivFourth;
        @BindView(R.id.packivFifth)
        public ImageView packivFifth;
        @BindView(R.id.txtNew)
        public TextView txtNew;


        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }
    }

}
