/*
 * A layer that draws no content of its own. It wraps an empty ShapeGroup named "__container" in a
 * TransformContainer and forwards bounds, drawing and key-path resolution to it. Text style and
 * font map come from the layer model, or from the parent composition's model when the layer model
 * has none.
 */
package com.ads.admob;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.Collections;
import java.util.List;

public class ContainerLayer extends AnimationLayer {
    public final CompositionParent parentComposition;
    public final TransformContainer transformContainer;

    public ContainerLayer(DrawContext drawContext, LayerModel layerModel, CompositionParent composition) {
        super(drawContext, layerModel);
        this.parentComposition = composition;
        ShapeGroup container = new ShapeGroup("__container", layerModel.name, false);
        this.transformContainer = new TransformContainer(drawContext, this, container);
        this.transformContainer.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The base class fills outBounds first, and the container then measures against this
        // layer's own transform rather than parentMatrix.
        super.getBounds(outBounds, parentMatrix, applyParents);
        this.transformContainer.getBounds(outBounds, this.transform, applyParents);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // parentMatrix and parentAlpha go to the container unchanged.
        this.transformContainer.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public TextStyle getTextStyle() {
        // A style on the layer model takes precedence over the composition-wide one.
        if (this.layerModel.textStyle != null) {
            return this.layerModel.textStyle;
        }
        return this.parentComposition.model.textStyle;
    }

    @Override
    public FontMap getFontMap() {
        if (this.layerModel.fontMap != null) {
            return this.layerModel.fontMap;
        }
        return this.parentComposition.model.fontMap;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        this.transformContainer.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
}
