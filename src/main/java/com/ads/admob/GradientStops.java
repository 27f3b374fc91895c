/*
 * Holds parallel arrays of gradient colors and stop positions; the two- and three-color
 * constructors space the stops evenly from 0 to 1.
 */
package com.ads.admob;

import java.util.List;

public final class GradientStops {
    public final int[] colors;
    public final float[] positions;

    /**
     * The size of colorList sets the count. positionList must have at least that many entries, and
     * a null element fails when unboxed.
     */
    public GradientStops(List<Integer> colorList, List<Float> positionList) {
        int count = colorList.size();
        this.colors = new int[count];
        this.positions = new float[count];

        for(int i = 0; i < count; ++i) {
            this.colors[i] = colorList.get(i);
            this.positions[i] = positionList.get(i);
        }

    }

    public GradientStops(int color1, int color2) {
        this.colors = new int[]{color1, color2};
        this.positions = new float[]{0.0F, 1.0F};
    }

    public GradientStops(int color1, int color2, int color3) {
        this.colors = new int[]{color1, color2, color3};
        this.positions = new float[]{0.0F, 0.5F, 1.0F};
    }
}
