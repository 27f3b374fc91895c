/* Stand-in for Material's CornerTreatment in the form the tree's ArcEdge was written against
 * (Material 1.0): a treatment that keeps its own size and builds its corner from the angle and the
 * interpolation. Material 1.2 still calls that form through the deprecated getCornerPath. */
package com.ads.admob;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public abstract class CornerShape extends CornerTreatment {
    public final float size;

    public CornerShape(float size) {
        this.size = size;
    }

    public abstract void buildCornerPath(float angle, float interpolation, ShapePath path);

    @Override
    public void getCornerPath(float angle, float interpolation, ShapePath shapePath) {
        buildCornerPath(angle, interpolation, shapePath);
    }
}
