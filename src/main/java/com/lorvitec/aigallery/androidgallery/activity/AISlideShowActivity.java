/*
 * Shows a full-screen slideshow that advances by itself over a shared media list. onCreate points
 * the static images list at AIShowImageActivityAI.mediaList and opens the pager at the position
 * given in the intent extras. It then schedules a runnable that first fires after one second,
 * moves forward one page, and reposts itself every two seconds. Any touch on the pager, or running
 * past the end of the list, goes through onBackPressed, which cancels the pending tick and drops
 * the handler before leaving.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;
import com.github.chrisbanes.photoview.PhotoView;
import com.ads.admob.AlbumData;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.PagePositionListener;

import java.util.ArrayList;

public class AISlideShowActivity extends AppCompatActivity {

    public Handler handler;
    /**
     * Set from inside the posted runnable on its first run. The repost check needs both this field
     * and handler to be non-null.
     */
    public Runnable runnable;

    /**
     * Static and shared by every instance. onCreate replaces it with
     * AIShowImageActivityAI.mediaList, so the adapter reads whatever list the latest onCreate set.
     */
    public static ArrayList<AICustomMedia> images = new ArrayList<>();

    /**
     * Index of the current page. It starts from the intent extra and each slideshow tick
     * increments it.
     */
    public int position = 0;

    /**
     * Builds each page as a zoomable PhotoView. Glide loads the item's media path and shows the
     * loading GIF as a thumbnail until the full image arrives.
     */
    public class SimplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return AISlideShowActivity.images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext(), null);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Log.d("aaassasa", "onTouch SimplePagerAdapter====" + AISlideShowActivity.images.get(position).getMediaPath());

            RequestBuilder<Drawable> load = Glide.with(container.getContext()).load(AISlideShowActivity.images.get(position).getMediaPath());
            RequestBuilder<Drawable> loadingView = Glide.with(container.getContext()).load(R.drawable.loading_gif);
            load.thumbnail(loadingView);
            load.into(photoView);
            // The two -1 values are MATCH_PARENT for width and height, so each photo fills the
            // pager.
            container.addView(photoView, -1, -1);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the PhotoView itself, because instantiateItem returns the view it
            // added.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            if (images.contains(object)) {
                return images.indexOf(object);
            }
            // -2 is PagerAdapter.POSITION_NONE, which tells the pager to drop the page and rebuild
            // it. A found index keeps the page at that position.
            return -2;
        }
    }

    public ViewPager view_pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_activity_slideshow);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getExtras() must be non-null, so the activity has to be launched with extras. A missing
        // index defaults to page 0.
        position = getIntent().getExtras().getInt(AlbumData.positionKey, 0);
        images = AIShowImageActivityAI.mediaList;
        view_pager = (ViewPager) findViewById(R.id.packviewPager);
        view_pager.setAdapter(new SimplePagerAdapter());
        view_pager.setCurrentItem(position);
        view_pager.setPageTransformer(true, new PagePositionListener(1));
        // ViewPager holds only one transformer, so this second call replaces the one set on the
        // previous line.
        view_pager.setPageTransformer(true, new PagePositionListener(2));
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runnable = this;
                // Stops once position + 1 exceeds the list size. With 3 images at position 2, the
                // test 3 > 3 fails, so the pager moves to index 3, which setCurrentItem clamps to
                // the last page. The next tick sees 4 > 3 and leaves.
                if (position + 1 > AISlideShowActivity.images.size()) {
                    AISlideShowActivity.this.onBackPressed();
                    return;
                }
                AISlideShowActivity.this.view_pager.setCurrentItem(++AISlideShowActivity.this.position, true);
                // After onBackPressed has nulled handler, this check stops any further reposts.
                if (handler != null && runnable != null) {
                    handler.postDelayed(runnable, 2000L);
                }
            }
        }, 1000);
        Log.d("aaassasa", "onTouch onCreate");
        view_pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    Log.d("aaassasa", "onTouch packSliderview");
                    motionEvent.getAction();
                    // Any touch event ends the slideshow, not just a tap. Returning false leaves
                    // the event unconsumed by this listener.
                    AISlideShowActivity.this.onBackPressed();
                } catch (IllegalArgumentException ignore) {
                    return false;
                }

                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d("aaassasa", "onTouch onBackPressed");
        if (handler != null) {
            // Removes the pending tick so that it neither advances the pager nor calls
            // onBackPressed again after leaving.
            handler.removeCallbacks(runnable);
            handler = null;
        }
        super.onBackPressed();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
