/* Stand-in for the ShapeGroup constructor of Lottie's ContentGroup: the tree's copy of Lottie's
 * ShapeGroup is handed to Lottie as its own ShapeGroup, and Lottie's ContentGroup draws it. */
package com.ads.admob;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.ContentGroup;
import com.airbnb.lottie.model.layer.BaseLayer;

public class TransformContainer extends ContentGroup {

    public TransformContainer(LottieDrawable drawable, BaseLayer layer, ShapeGroup group) {
        super(drawable, layer, new com.airbnb.lottie.model.content.ShapeGroup(group.name, group.shapes, group.hidden));
    }
}
