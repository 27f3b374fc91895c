/*
 * Binds the eight view fields of an AIImageBucketAdapter.ImageViewHolder, five image slots and
 * three labels, from a row view and clears them on unbind. Each field is looked up by id in the
 * source view and cast to its declared class. unbind drops the target before nulling the fields,
 * so it works once and throws on any later call.
 */
package com.lorvitec.aigallery.androidgallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvitec.aigallery.R;
import butterknife.internal.Utils;

public class AIImageBucketAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public AIImageBucketAdapter.ImageViewHolder target;

  public AIImageBucketAdapter$ImageViewHolder_ViewBinding(AIImageBucketAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    // A row view without one of these ids, or with a view of another class under it, throws in the
    // constructor, so the inflated row layout must carry all eight.
    target.packivFirst = Utils.castView(Utils.findRequiredView(source, R.id.packivFirst, "field 'packivFirst'"), R.id.packivFirst, "field 'packivFirst'", ImageView.class);
    target.packivSecond = Utils.castView(Utils.findRequiredView(source, R.id.packivSecond, "field 'packivSecond'"), R.id.packivSecond, "field 'packivSecond'", ImageView.class);
    target.packivThird = Utils.castView(Utils.findRequiredView(source, R.id.packivThird, "field 'packivThird'"), R.id.packivThird, "field 'packivThird'", ImageView.class);
    // The field kpacktvBucketcount is filled from the id packtvBucketcount; name and id differ by
    // the leading k, so a search for one will not find the other.
    target.kpacktvBucketcount = Utils.castView(Utils.findRequiredView(source, R.id.packtvBucketcount, "field 'kpacktvBucketcount'"), R.id.packtvBucketcount, "field 'kpacktvBucketcount'", TextView.class);
    target.packtvBucketname = Utils.castView(Utils.findRequiredView(source, R.id.packtvBucketname, "field 'packtvBucketname'"), R.id.packtvBucketname, "field 'packtvBucketname'", TextView.class);
    target.packivFourth = Utils.castView(Utils.findRequiredView(source, R.id.packivFourth, "field 'packivFourth'"), R.id.packivFourth, "field 'packivFourth'", ImageView.class);
    target.packivFifth = Utils.castView(Utils.findRequiredView(source, R.id.packivFifth, "field 'packivFifth'"), R.id.packivFifth, "field 'packivFifth'", ImageView.class);
    target.txtNew = Utils.castView(Utils.findRequiredView(source, R.id.txtNew, "field 'txtNew'"), R.id.txtNew, "field 'txtNew'", TextView.class);
  }

  @Override
  public void unbind() {
    AIImageBucketAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packivFirst = null;
    target.packivSecond = null;
    target.packivThird = null;
    target.kpacktvBucketcount = null;
    target.packtvBucketname = null;
    target.packivFourth = null;
    target.packivFifth = null;
    target.txtNew = null;
  }
}
