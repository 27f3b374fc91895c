/*
 * An immutable holder of a label with a primary and a secondary path; the float constructor
 * argument is not stored.
 */
package com.ads.admob;

public class LabeledPaths {
    public final String label;
    public final String path;
    public final String secondaryPath;

    public LabeledPaths(String label, String path, String secondaryPath, float f) {
        this.label = label;
        this.path = path;
        this.secondaryPath = secondaryPath;
    }
}
