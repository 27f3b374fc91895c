/*
 * Binds the color and selection image views of an AIThemeAdapter.ThemeViewHolder by id and clears
 * them on unbind. A missing or wrongly typed view throws in the constructor, and a second unbind
 * call throws because target is already null.
 */
package com.lorvitec.aigallery.androidgallery.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.lorvitec.aigallery.R;
import butterknife.internal.Utils;

public class AIThemeAdapter$ThemeViewHolder_ViewBinding implements Unbinder {
  public AIThemeAdapter.ThemeViewHolder target;

  public AIThemeAdapter$ThemeViewHolder_ViewBinding(AIThemeAdapter.ThemeViewHolder target,
      View source) {
    this.target = target;

    target.packivColor = Utils.castView(Utils.findRequiredView(source, R.id.packivColor, "field 'packivColor'"), R.id.packivColor, "field 'packivColor'", ImageView.class);
    target.packivSelection = Utils.castView(Utils.findRequiredView(source, R.id.packivSelection, "field 'packivSelection'"), R.id.packivSelection, "field 'packivSelection'", ImageView.class);
  }

  @Override
  public void unbind() {
    AIThemeAdapter.ThemeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packivColor = null;
    target.packivSelection = null;
  }
}
