package com.ads.admob;

import java.util.Arrays;
import java.util.List;

/**
 * A named list of child shapes, turned into a single TransformContainer when drawn.
 */
public class ShapeGroup implements ShapeModel {
    public final String name;
    public final List<ShapeModel> shapes;
    public final boolean hidden;

    public ShapeGroup(String name, List<ShapeModel> shapes, boolean hidden) {
        this.name = name;
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override
    public DrawingContent toContent(
            DrawContext lottieDrawable, AnimationLayer baseLayer) {
        return new TransformContainer(lottieDrawable, baseLayer, this);
    }

    @Override
    public String toString() {
        // Children print through their own toString, so nested groups print recursively.
        return "ShapeGroup{" +
                "name='" + name + "' Shapes: " + Arrays.toString(shapes.toArray()) +
                '}';
    }
}
