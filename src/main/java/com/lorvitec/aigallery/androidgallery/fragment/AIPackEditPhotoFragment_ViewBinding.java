/*
 * A ButterKnife-style binding: the constructor looks up five required views by ID, casts each to
 * its field type and assigns it to the fragment. It then puts debounced click listeners on the
 * cancel and confirm views, and both listeners forward to the fragment's onClick, which switches
 * on the view ID. unbind reverses this by clearing the fragment's view fields and the two
 * listeners, then dropping its own references. A non-null target marks the binding as live, and a
 * second unbind is refused.
 */
package com.lorvitec.aigallery.androidgallery.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvitec.aigallery.R;
import butterknife.internal.Utils;
import com.wang.avi.AVLoadingIndicatorView;

public class AIPackEditPhotoFragment_ViewBinding implements Unbinder {
    public View cancelButton;
    /**
     * Non-null while bound; unbind uses null here as its "already cleared" marker.
     */
    public AIPackEditPhotoFragment target;
    public View checkButton;

    public AIPackEditPhotoFragment_ViewBinding(AIPackEditPhotoFragment aIPackEditPhotoFragment, View view) {
        this.target = aIPackEditPhotoFragment;
        // findRequiredView and castView fail when the view is absent or of another type; the
        // description string names the field in that error.
        aIPackEditPhotoFragment.controller = Utils.castView(Utils.findRequiredView(view, R.id.controller, "field 'controller'"), R.id.controller, "field 'controller'", LinearLayout.class);
        aIPackEditPhotoFragment.header = Utils.castView(Utils.findRequiredView(view, R.id.header, "field 'header'"), R.id.header, "field 'header'", RelativeLayout.class);
        aIPackEditPhotoFragment.ivLoading = Utils.castView(Utils.findRequiredView(view, R.id.ivLoadingEdit, "field 'ivLoading'"), R.id.ivLoadingEdit, "field 'ivLoading'", AVLoadingIndicatorView.class);
        aIPackEditPhotoFragment.ivPhotoView = Utils.castView(Utils.findRequiredView(view, R.id.ivPhotoView, "field 'ivPhotoView'"), R.id.ivPhotoView, "field 'ivPhotoView'", ImageView.class);
        aIPackEditPhotoFragment.klistEdit = Utils.castView(Utils.findRequiredView(view, R.id.listEdit, "field 'klistEdit'"), R.id.listEdit, "field 'klistEdit'", RecyclerView.class);
        this.cancelButton = Utils.findRequiredView(view, R.id.kivCancel, "method 'onClick'");
        // Debouncing suppresses rapid repeat taps, so a quick double tap on confirm does not start
        // two saves.
        this.cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Both listeners pass the clicked view through unchanged, so onClick tells cancel
                // from confirm by its ID.
                aIPackEditPhotoFragment.onClick(view2);
            }
        });
        this.checkButton = Utils.findRequiredView(view, R.id.kivCheck, "method 'onClick'");
        this.checkButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                aIPackEditPhotoFragment.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        AIPackEditPhotoFragment aIPackEditPhotoFragment = this.target;
        if (aIPackEditPhotoFragment != null) {
            // target is cleared first, so any later call reaches the exception below.
            this.target = null;
            aIPackEditPhotoFragment.controller = null;
            aIPackEditPhotoFragment.header = null;
            aIPackEditPhotoFragment.ivLoading = null;
            aIPackEditPhotoFragment.ivPhotoView = null;
            aIPackEditPhotoFragment.klistEdit = null;
            // Removing the listeners stops the button views from keeping the fragment reachable
            // after its view is gone.
            this.cancelButton.setOnClickListener(null);
            this.cancelButton = null;
            this.checkButton.setOnClickListener(null);
            this.checkButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
