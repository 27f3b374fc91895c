/*
 * Binds the eight views of one video bucket row to a VideoViewHolder by looking each one up by id
 * inside the row's root view, and clears those fields again on unbind. The constructor must be
 * given the inflated row view. unbind can succeed only once, because it clears its own target
 * reference before nulling the holder's fields.
 */
package com.lorvitec.aigallery.androidgallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.lorvitec.aigallery.R;

public class AIVideoBucketAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  public AIVideoBucketAdapter.VideoViewHolder target;

  @UiThread
  public AIVideoBucketAdapter$VideoViewHolder_ViewBinding(AIVideoBucketAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row view or
    // the view has the wrong class. The row layout must therefore contain all eight ids with
    // matching view types.
    target.packivFirst = Utils.castView(Utils.findRequiredView(source, R.id.packivFirst, "field 'packivFirst'"), R.id.packivFirst, "field 'packivFirst'", ImageView.class);
    target.packivSecond = Utils.castView(Utils.findRequiredView(source, R.id.packivSecond, "field 'packivSecond'"), R.id.packivSecond, "field 'packivSecond'", ImageView.class);
    target.packivThird = Utils.castView(Utils.findRequiredView(source, R.id.packivThird, "field 'packivThird'"), R.id.packivThird, "field 'packivThird'", ImageView.class);
    target.packivFourth = Utils.castView(Utils.findRequiredView(source, R.id.packivFourth, "field 'packivFourth'"), R.id.packivFourth, "field 'packivFourth'", ImageView.class);
    target.packivFifth = Utils.castView(Utils.findRequiredView(source, R.id.packivFifth, "field 'packivFifth'"), R.id.packivFifth, "field 'packivFifth'", ImageView.class);
    target.packtvBucketcount = Utils.castView(Utils.findRequiredView(source, R.id.packtvBucketcount, "field 'packtvBucketcount'"), R.id.packtvBucketcount, "field 'packtvBucketcount'", TextView.class);
    target.packtvBucketname = Utils.castView(Utils.findRequiredView(source, R.id.packtvBucketname, "field 'packtvBucketname'"), R.id.packtvBucketname, "field 'packtvBucketname'", TextView.class);
    target.txtNew = Utils.castView(Utils.findRequiredView(source, R.id.txtNew, "field 'txtNew'"), R.id.txtNew, "field 'txtNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIVideoBucketAdapter.VideoViewHolder target = this.target;
    // The target is checked and cleared before the fields are nulled, so a repeated unbind throws
    // instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packivFirst = null;
    target.packivSecond = null;
    target.packivThird = null;
    target.packivFourth = null;
    target.packivFifth = null;
    target.packtvBucketcount = null;
    target.packtvBucketname = null;
    target.txtNew = null;
  }
}
