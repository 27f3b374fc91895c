package com.lorvitec.aigallery.androidgallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that catches IndexOutOfBoundsException from the overridden calls instead of
 * letting it crash.
 */
public class AICustomGridlayoutManager extends GridLayoutManager {
    public AICustomGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
    public AICustomGridlayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet,defStyleAttr,defStyleRes);
    }
    @Override
    public boolean K0() {
        return false;
    }
    @Override
    public void k0(RecyclerView.v recycler, RecyclerView.a0 state) {
        // IndexOutOfBoundsException is dropped silently; IllegalArgumentException is printed, but
        // is not rethrown either.
        try {
            super.k0(recycler, state);
        }catch (IndexOutOfBoundsException e) {
            // index errors during layout are ignored
        }catch (IllegalArgumentException e1){
            e1.printStackTrace();
        }
    }

    @Override
    public int z0(int i, RecyclerView.v recycler, RecyclerView.a0 state) {
        // Returns 0 when p is 0 or when the call throws.
        int scrolled = 0;
        try {
            B1();
            t1();
             scrolled = p != 0 ? l1(i, recycler, state) : 0;
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        return scrolled;
    }
}
