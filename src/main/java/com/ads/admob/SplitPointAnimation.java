/*
 * Animates a PointF whose x and y come from two separate float animations. Setting progress
 * forwards it to both axes and caches their current values in defaultPoint. Reading the value
 * fills resultPoint from those cached values, unless a value callback is set for an axis and that
 * axis has a current keyframe. The same resultPoint object is returned on every read, so each read
 * overwrites what earlier callers got.
 */
package com.ads.admob;

import android.graphics.PointF;

import java.util.Collections;

public class SplitPointAnimation extends BaseKeyframeAnimation<PointF, PointF> {

    public final BaseKeyframeAnimation<Float,Float>xAnimation;
    public final BaseKeyframeAnimation<Float,Float>yAnimation;
    public final PointF resultPoint;
    public final PointF defaultPoint;
    public LottieValueCallback xValueCallback;
    public LottieValueCallback yValueCallback;

    public SplitPointAnimation(BaseKeyframeAnimation<Float,Float>xAnimation,BaseKeyframeAnimation<Float,Float>yAnimation) {
        // An empty keyframe list means the point comes only from the two axis animations.
        super(Collections.emptyList());
        this.defaultPoint = new PointF();
        this.resultPoint = new PointF();
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Applies the starting progress so defaultPoint holds real axis values before the first
        // read.
        i(d);
    }

    @Override
    public PointF e() {
        return computePoint(0);
    }

    @Override
    public PointF f(Keyframe<PointF>keyframe, float keyframeProgress) {
        return computePoint(keyframeProgress);
    }

    @Override
    public void i(float progress) {
        xAnimation.i(progress);
        yAnimation.i(progress);
        defaultPoint.set(xAnimation.e(), yAnimation.e());
        for (int i = 0; i < a.size(); i++) {
            a.get(i).c();
        }
    }

    public PointF computePoint(float keyframeProgress) {
        Float x = xValueCallback != null ? getTextValue(xValueCallback, xAnimation, keyframeProgress) : null;
        Float y = yValueCallback != null ? getTextValue(yValueCallback, yAnimation, keyframeProgress) : null;
        // x is set first with y zeroed; the y step then keeps that x and fills in y.
        if (x == null) {
            resultPoint.set(defaultPoint.x, 0);
        } else {
            resultPoint.set(x, 0);
        }
        if (y == null) {
            resultPoint.set(resultPoint.x, defaultPoint.y);
        } else {
            resultPoint.set(resultPoint.x, y);
        }
        return resultPoint;
    }

    private Float getTextValue(LottieValueCallback valueCallback, BaseKeyframeAnimation<Float,Float>animation,float progress) {
        // With no current keyframe on that axis the method returns null, and the cached default
        // value is used instead.
        Keyframe<Float>keyframe = animation.a();
        if (keyframe == null) {
            return null;
        }
        float interpolatedAnimationProgress = animation.c();
        Float endValue = keyframe.h == null ? keyframe.g : keyframe.h;

        return (Float)valueCallback.l(
                keyframe.g,
                endValue,
                keyframe.b,
                keyframe.c,
                progress,
                progress,
                interpolatedAnimationProgress);
    }
}
