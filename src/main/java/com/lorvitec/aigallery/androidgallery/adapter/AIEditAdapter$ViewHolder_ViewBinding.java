/*
 * Binds the three view fields of an AIEditAdapter.ViewHolder from a row view and later clears
 * them. The constructor fills item, iv and tv by id, and unbind nulls them once; a second unbind
 * call throws because target is already null.
 */
package com.lorvitec.aigallery.androidgallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorvitec.aigallery.R;
import butterknife.internal.Utils;

public class AIEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AIEditAdapter.ViewHolder target;

  public AIEditAdapter$ViewHolder_ViewBinding(AIEditAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups fail fast: a missing id, or a view of another class under it, throws here rather
    // than leaving a null field.
    target.item = Utils.castView(Utils.findRequiredView(source, R.id.item, "field 'item'"), R.id.item, "field 'item'", RelativeLayout.class);
    target.iv = Utils.castView(Utils.findRequiredView(source, R.id.iv, "field 'iv'"), R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.castView(Utils.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AIEditAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.iv = null;
    target.tv = null;
  }
}
