package com.ads.admob;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AllImageAlbum;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    public View.OnClickListener itemClickListener;

    public ArrayList<AllImageAlbum> albums;
    public Context context;
    public LayoutInflater inflater;


    public PhotoPagerAdapter(Context context, ArrayList<AllImageAlbum> albums, View.OnClickListener itemClickListener) {
        this.context = context;
        this.albums = albums;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);


    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View imageLayout = inflater.inflate(R.layout.ai_sliding_image, view, false);

        PhotoView imageView = (PhotoView) imageLayout.findViewById(com.yalantis.ucrop.R.id.image);


        imageView.setOnClickListener(itemClickListener);


        // Each page loads its album path through Glide with the PREFERRED cache strategy.
        Glide.with(context).load(albums.get(position).getPath()).apply(new ImageLoadOptions().cacheStrategy(CacheStrategy.PREFERRED)).into(imageView);


        view.addView(imageLayout, 0);

        // The tag lets a page view report its adapter position.
        imageLayout.setTag(position);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as its key.
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every page is rebuilt after notifyDataSetChanged.
        return -2;
    }


    /**
     * No state is saved or restored, so pages are always rebuilt from albums.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
