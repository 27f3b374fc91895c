/*
 * Mutable Lottie path shape made of a start point, a closed flag and a list of cubic curve
 * segments. The full constructor copies the given list, while the empty constructor leaves
 * startPoint null and closed false.
 */
package com.ads.admob;

import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;

import java.util.ArrayList;
import java.util.List;

public class ShapeData {
   public final List<CubicCurveData> curves;
   public PointF startPoint;

   public ShapeData(PointF startPoint, boolean closed, List<CubicCurveData> curves) {
      this.startPoint = startPoint;
      this.closed = closed;
      // Copying keeps later changes to the caller's list out of this shape.
      this.curves = new ArrayList(curves);
   }

   public boolean closed;

   public ShapeData() {
      this.curves = new ArrayList();
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ShapeData{");
      builder.append("numCurves=");
      builder.append(this.curves.size());
      builder.append("closed=");
      builder.append(this.closed);
      builder.append('}');
      return builder.toString();
   }
}
