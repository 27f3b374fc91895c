/*
 * Builds a corner outline as a circular arc whose radius is the corner size times interpolation.
 */
package com.ads.admob;

import com.google.android.material.shape.ShapePath;

public class ArcEdge extends CornerShape {
   public ArcEdge(float size) {
      super(size);
   }

   @Override
   public void buildCornerPath(float angle, float interpolation, ShapePath path) {
      float size = this.size;
      path.reset(0.0F, size * interpolation, 180.0F, 180.0F - angle);
      float width;
      // Diameter of the arc's circle; for example, size 8 at interpolation 0.5 gives 8.
      float height = width = size * 2.0F * interpolation;
      path.addArc(0.0F, 0.0F, width, height, 180.0F, angle);
   }
}
