/*
 * Binds a list of location entries to a RecyclerView using two row kinds: entries that are
 * ModelLocation get an icon card, and all other entries get a folder tile with cover, name and
 * count. getItemViewType picks the kind, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills it. An icon row whose icon is null fetches details over
 * Volley, writes them into the model, then draws. Clicks on either kind go to one caller-supplied
 * listener, with the row position in the view tag. updateData swaps in a new list on the UI
 * thread.
 */
package com.ads.admob;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.extraclass.AISquareImageView;
import com.lorvitec.aigallery.androidgallery.model.ModelFolderLocation;
import com.lorvitec.aigallery.androidgallery.model.ModelLocation;
import com.lorvitec.aigallery.androidgallery.model.ModelLocationImages;
import com.lorvitec.aigallery.androidgallery.model.ModelLocationsAlbums;
import com.lorvitec.aigallery.androidgallery.widget.AISquareFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type returned for ModelLocation rows and matched in onCreateViewHolder; every other
     * entry gets 0, so this value must stay different from 0.
     */
    public int locationViewType = 1;

    /**
     * Held by reference: the constructor casts the caller's list rather than copying it, and
     * updateData replaces it wholesale.
     */
    public ArrayList<ModelLocationsAlbums> locations;

    public Activity activity;

    public View.OnClickListener clickListener;

    /**
     * Static, so it outlives any single adapter; created lazily on the first icon request.
     */
    private static RequestQueue requestQueue;

    /**
     * The argument must really be an ArrayList, or the cast throws ClassCastException at
     * construction.
     */
    public LocationAdapter(List<ModelLocationsAlbums> arrayListLocations, Activity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.locations = (ArrayList<ModelLocationsAlbums>) arrayListLocations;
        this.clickListener = clickListener;

        StringBuilder builder = TextBuilder.create("arrayListLocations--");
        ListLogger.log(locations, builder, "LocationSize");
    }

    @Override
    public int getItemCount() {
        StringBuilder builder = TextBuilder.create("size:---");
        ListLogger.log(locations, builder, "checklocation");


        return this.locations.size();


    }

    @Override
    public int getItemViewType(int position) {

        // Type test on the element, so one list can mix both kinds; for example [ModelLocation,
        // ModelFolderLocation] gives types 1 and 0.
        if (locations.get(position) instanceof ModelLocation) {
            return locationViewType;
        } else {
            return 0;

        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an entry that moves to another index gets a different id.
        return (long) position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FolderViewHolder) {
            final FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            // Every non-ModelLocation entry is cast to ModelFolderLocation; any other subtype of
            // ModelLocationsAlbums here would throw ClassCastException.
            final ModelFolderLocation item = (ModelFolderLocation) locations.get(position);

            // Holders are recycled, so each visibility is set explicitly on every bind rather than
            // left as the previous row had it.
            folderViewHolder.createLayout.setVisibility(View.GONE);
            folderViewHolder.coverImage.setVisibility(View.VISIBLE);
            folderViewHolder.countText.setVisibility(View.VISIBLE);
            folderViewHolder.videoIcon.setVisibility(View.GONE);

            // Selection state lives on the model, so the overlay follows isChecked only when the
            // row is rebound.
            if (item.isChecked) {
                folderViewHolder.selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                folderViewHolder.selectedOverlay.setVisibility(View.GONE);
            }

            folderViewHolder.folderName.setText(item.getCity());

            final String coverUrl;
            // Three cases pick count and cover: a non-empty image list gives its size and the
            // first image's path, e.g. three images show "(3)"; an empty list shows "(0)" with an
            // empty cover; a null list falls back to getCount and getCover.
            if (item.getImages() != null) {

                if (item.getImages().size() != 0) {

                    folderViewHolder.countText.setText("(" + item.getImages().size() + ")");
                    coverUrl = ((ModelLocationImages) item.getImages().get(0)).getPath();
                } else {
                    folderViewHolder.countText.setText("(0)");
                    coverUrl = "";
                }
            } else {
                folderViewHolder.countText.setText("(" + item.getCount() + ")");
                coverUrl = item.getCover();
            }

            // Only an empty string is swapped for the placeholder resource; a null cover is passed
            // to Glide as it is. The placeholder option also shows while a real URL loads.
            Glide.with(activity)
                    .load(coverUrl != null && coverUrl.isEmpty()
                            ? R.drawable.placeholder
                            : coverUrl)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.placeholder))
                    .into(folderViewHolder.coverImage);

            // The Integer tag carries the row position to the shared click listener; the frame and
            // the selection overlay both get it, so a tap on either reports the same position.
            folderViewHolder.albumFrame.setTag(Integer.valueOf(position));
            folderViewHolder.albumFrame.setOnClickListener(this.clickListener);
            folderViewHolder.selectedOverlay.setTag(Integer.valueOf(position));
            folderViewHolder.selectedOverlay.setOnClickListener(this.clickListener);
        } else if (holder instanceof IconViewHolder) {
            final IconViewHolder iconViewHolder = (IconViewHolder) holder;
            final ModelLocation modelLocation = (ModelLocation) locations.get(position);

            // Same position tag and shared listener as the folder rows, set on the card.
            iconViewHolder.cardView.setTag(Integer.valueOf(position));
            iconViewHolder.cardView.setOnClickListener(this.clickListener);


            // A non-null icon is drawn at once; only a null icon starts the network lookup below.
            if (modelLocation.getIcon() != null) {
                // The ".gif" test is a substring match anywhere in the URL; matches load as an
                // animated GifDrawable with all disk caching, and others take Glide's default
                // loading.
                if (modelLocation.getIcon().contains(".gif")) {

                    RequestBuilder<GifDrawable> requestBuilder = Glide.with(activity).asGif();
                    requestBuilder.load(modelLocation.getIcon());
                    requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(iconViewHolder.appIcon);
                } else {
                    Glide.with(activity)

                            .load(modelLocation.getIcon())
                            .into(iconViewHolder.appIcon);

                }

            } else {
                // Icon missing: fetch the app details from the package service
                StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, "https://images.example/PackageBook/getimages.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                try {
                                    // The reply must be a JSON array whose first object supplies
                                    // "name", "icon" and "packege". getString throws JSONException
                                    // when a key is missing, after the earlier setters have
                                    // already run, so a reply without "icon" still sets the app
                                    // name but leaves the icon null.
                                    JSONArray jsonObject = new JSONArray(response);

                                    if (jsonObject.length() > 0) {
                                        JSONObject dataobject = jsonObject.getJSONObject(0);
                                        modelLocation.setAppName(dataobject.getString("name"));
                                        // Writing the icon into the model means the next bind of
                                        // this entry takes the direct branch above and sends no
                                        // further request.
                                        modelLocation.setIcon(dataobject.getString("icon"));
                                        modelLocation.setPackageName(dataobject.getString("packege"));
                                        // The holder may have been rebound to another row while
                                        // the request ran, so the icon is drawn only if the holder
                                        // still has a valid position holding this same model
                                        // object, compared by identity.
                                        int current = iconViewHolder.getAdapterPosition();
                                        if (modelLocation.getIcon() != null && current != RecyclerView.NO_POSITION
                                                && locations.get(current) == modelLocation) {
                                            if (modelLocation.getIcon().contains(".gif")) {

                                                RequestBuilder<GifDrawable> requestBuilder = Glide.with(activity).asGif();
                                                requestBuilder.load(modelLocation.getIcon());
                                                requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(iconViewHolder.appIcon);
                                            } else {
                                                Glide.with(activity)
                                                        .load(modelLocation.getIcon())
                                                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                                        .into(iconViewHolder.appIcon);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    // Errors are dropped; the icon stays null, so the next bind of this entry
                    // sends the request again.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });


                // One queue is shared by all requests of all adapters.
                if (requestQueue == null) {
                    // Built from the application context so the static queue does not keep this
                    // activity reachable.
                    requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
                }
                requestQueue.add(stringRequest);
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        View view;

        // This string is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        if (viewType == this.locationViewType) {
            // Inflated against the parent for layout params but not attached, since RecyclerView
            // attaches item views itself.
            view = inflater.inflate(R.layout.ai_placead_item_main, parent, false);
            return new IconViewHolder(view);
        }

        // Any type other than locationViewType, which here means 0, gets the folder layout.
        view = inflater.inflate(R.layout.ai_placeadapter_time_line, parent, false);
        return new FolderViewHolder(view);
    }

    /**
     * The new list is stored without copying and replaces the old one entirely;
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void updateData(final ArrayList<ModelLocationsAlbums> newData) {


        // Posting to the UI thread lets callers hand over new data from a background thread. The
        // list is swapped on the UI thread together with the notification.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                LocationAdapter.this.locations = newData;
                LocationAdapter.this.notifyDataSetChanged();
            }
        });


        // Runs on the calling thread right away, so it can run before the posted swap has
        // happened.
        StringBuilder builder = new StringBuilder().append("applyNewData--");
        ListLogger.log(newData, builder, "LocationSize");
    }

    /**
     * Holder for folder tiles; its views are looked up once here so binding does no view searches.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public AISquareImageView coverImage;
        public RelativeLayout createLayout;
        public TextView countText;
        public TextView folderName;
        public RelativeLayout selectedOverlay;
        public ImageView videoIcon;
        public AISquareFrameLayout albumFrame;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.coverImage = (AISquareImageView) itemView.findViewById(R.id.kivSplash);
            this.videoIcon = (ImageView) itemView.findViewById(R.id.kimgVideo);
            this.selectedOverlay = (RelativeLayout) itemView.findViewById(R.id.kllSelected);
            this.createLayout = (RelativeLayout) itemView.findViewById(R.id.llCreat);
            LinearLayout linearLayoutBucket = (LinearLayout) itemView.findViewById(R.id.kllBucket);
            this.folderName = (TextView) itemView.findViewById(R.id.tvFolderName);
            this.countText = (TextView) itemView.findViewById(R.id.ktvCount);
            this.albumFrame = (AISquareFrameLayout) itemView.findViewById(R.id.kfrmAlbum);

        }
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView appIcon;
        public CardView cardView;

        public IconViewHolder(View itemView) {
            super(itemView);
            this.appIcon = (ImageView) itemView.findViewById(R.id.kivAppIcon);
            // The view with id kfrmAlbum is cast to CardView here, while the folder holder casts
            // the same id to AISquareFrameLayout, so each cast relies on its own layout file.
            this.cardView = (CardView) itemView.findViewById(R.id.kfrmAlbum);

        }
    }


}
