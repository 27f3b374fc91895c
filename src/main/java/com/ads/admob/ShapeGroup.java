/*
 * A Lottie content model for a named, possibly hidden group of child shape models. toContent
 * builds a TransformContainer from this group for the given drawable and layer.
 */
package com.ads.admob;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements ContentModel {
    public final String name;
    public final List<ContentModel> shapes;
    public final boolean hidden;

    /**
     * The given list is stored as is, not copied.
     */
    public ShapeGroup(String name, List<ContentModel> shapes, boolean hidden) {
        this.name = name;
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(
            LottieDrawable lottieDrawable, BaseLayer baseLayer) {
        return new TransformContainer(lottieDrawable, baseLayer, this);
    }

    @Override
    public String toString() {
        // Expects shapes to be non-null, since toArray is called on it.
        return "ShapeGroup{" +
                "name='" + name + "' Shapes: " + Arrays.toString(shapes.toArray()) +
                '}';
    }
}
