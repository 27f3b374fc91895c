/*
 * Holds a float array and an int array together; the references are final but the arrays can still
 * change.
 */
package com.ads.admob;

public class FloatIntPair {
    public final float[] floatValues;
    public final int[] intValues;

    public FloatIntPair(float[] floatValues, int[] intValues) {
        this.floatValues = floatValues;
        this.intValues = intValues;
    }
}
