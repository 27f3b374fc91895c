/*
 * Lottie content model for one shape path, holding its name, index, shape value and enabled flag
 * in final fields. toContent builds a ShapeRenderer from the drawable, the layer and this model.
 */
package com.ads.admob;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapePath implements ContentModel {
    public final String name;
    public final int index;
    public final AnimatableShapeValue type;
    public final boolean enabled;

    public ShapePath(String name, int index, AnimatableShapeValue type, boolean enabled) {
        this.name = name;
        this.index = index;
        this.type = type;
        this.enabled = enabled;
    }

    @Override
    public Content toContent(LottieDrawable drawContext, BaseLayer baseLayer) {
        return new ShapeRenderer(drawContext, baseLayer, this);
    }

    @Override
    public String toString() {
        // The text shows only name and index; the shape value and the enabled flag are left out.
        return TextBuilder.newBuilder("ShapePath{name=").append(name).append(", index=").append(index).append('}').toString();
    }
}
