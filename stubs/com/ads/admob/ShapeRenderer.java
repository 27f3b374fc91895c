/* Stand-in for the ShapePath constructor of Lottie's ShapeContent: the tree's copy of Lottie's
 * ShapePath is handed to Lottie as its own ShapePath, and Lottie's ShapeContent builds its path.
 * The copy's last field (named enabled there) is Lottie's "hd" flag, so it goes in as hidden. */
package com.ads.admob;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.ShapeContent;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapeRenderer extends ShapeContent {

    public ShapeRenderer(LottieDrawable drawable, BaseLayer layer, ShapePath path) {
        super(drawable, layer, new com.airbnb.lottie.model.content.ShapePath(path.name, path.index, path.type, path.enabled));
    }
}
