/*
 * Reads the elevation overlay settings from the context's theme once, at construction. The
 * settings are whether the overlay is enabled, its color, the surface color and the screen
 * density, all held in final fields.
 */
package com.ads.admob;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.lorvitec.aigallery.R;

public class ElevationOverlayConfig {
   public final boolean enabled;
   public final float density;
   public final int overlayColor;
   public final int surfaceColor;

   public ElevationOverlayConfig(Context context) {
      // An unresolved attribute falls back to the given default, so the flag becomes false and
      // either color becomes 0.
      this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
      this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
      this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
      this.density = context.getResources().getDisplayMetrics().density;
   }
}
