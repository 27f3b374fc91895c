/*
 * Drives a drop shadow from five keyframe animations (color, alpha, angle, distance, blur) built
 * from a FontMap. It registers itself on each one and adds each to the layer. Any animation update
 * marks the shadow dirty and is forwarded to callback. applyShadow then recomputes the Paint
 * shadow layer once and clears the flag, so repeated draws between updates leave the paint
 * untouched.
 */
package com.ads.admob;

import android.graphics.Color;
import android.graphics.Paint;

public class ShadowEffect implements
        KeyframeAnimation.AnimationListener {

    public final KeyframeAnimation.AnimationListener callback;
    public final KeyframeAnimation<Float, Float> distanceAnimation;
    public final KeyframeAnimation<Float, Float> angleAnimation;
    public final KeyframeAnimation<Integer, Integer> colorAnimation;
    public final KeyframeAnimation<Float, Float> blurAnimation;
    public final KeyframeAnimation<Float, Float> alphaAnimation;
    /**
     * Starts true so the first applyShadow call sets the shadow.
     */
    public boolean needsUpdate = true;

    public ShadowEffect(KeyframeAnimation.AnimationListener callback, AnimationLayer layer, FontMap e) {
        this.callback = callback;
        colorAnimation = e.color.createAnimation();
        colorAnimation.listeners.add(this);
        layer.addAnimation(colorAnimation);

        alphaAnimation = e.alpha.createAnimation();
        alphaAnimation.listeners.add(this);
        layer.addAnimation(alphaAnimation);

        angleAnimation = e.angle.createAnimation();
        angleAnimation.listeners.add(this);
        layer.addAnimation(angleAnimation);

        distanceAnimation = e.distance.createAnimation();
        distanceAnimation.listeners.add(this);
        layer.addAnimation(distanceAnimation);

        blurAnimation = e.blur.createAnimation();
        blurAnimation.listeners.add(this);
        layer.addAnimation(blurAnimation);
    }

    public void applyShadow(Paint paint) {
        if (!needsUpdate) {
            return;
        }

        needsUpdate = false;

        // The angle is given in degrees
        double shadowRadians = angleAnimation.getValue() * 0.017453292519943295d;
        float distance = distanceAnimation.getValue();
        // Angle 0 points up, since dy = cos(a+π)·d = −cos(a)·d; for example, 90° with distance 10
        // gives dx 10 and dy about 0.
        float dx = (float) Math.sin(shadowRadians) * distance;
        float dy = (float) Math.cos(shadowRadians + 3.141592653589793d) * distance;
        int color = colorAnimation.getValue();
        // The rounded alpha value becomes the alpha channel and replaces the color's own alpha;
        // only the red, green and blue come from the color.
        paint.setShadowLayer(blurAnimation.getValue(), dx, dy, Color.argb(Math.round(alphaAnimation.getValue()), Color.red(color), Color.green(color), Color.blue(color)));
    }

    public void setAlphaCallback(final ValueCallback valueCallback) {
        if (valueCallback == null) {
            alphaAnimation.setValueCallback(null);
        } else {
            alphaAnimation.setValueCallback(new ValueCallback(3) {

                @Override
                public Float getValue(FrameInfo frameInfo) {
                    Float alpha = (Float) valueCallback.getValue(frameInfo);
                    if (alpha == null) {
                        return null;
                    }

                    // Scaling by 2.55 maps 100 to 255 and 50 to 127.5.
                    return alpha * 2.55f;
                }
            });
        }
    }

    @Override
    public void onUpdate() {
        needsUpdate = true;
        callback.onUpdate();
    }
}
