/*
 * Loads a composition from a raw resource when run as a Callable, taking the Android context from
 * the given animation view.
 */
package com.ads.admob;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public class CompositionLoader implements Callable<LottieResult<Composition>>
{
    public final LottieAnimationView animationView;
    public final int rawResId;

    public CompositionLoader(LottieAnimationView animationView, int rawResId) {
        this.animationView = animationView;
        this.rawResId = rawResId;
    }

    @Override
    public LottieResult<Composition> call() {
        // When the view's r flag is set, the load is given a key from
        // CompositionFactory.getCacheKey for this context and resource; otherwise the key passed
        // is null.
        if (animationView.r) {
            Context context = animationView.getContext();
            return CompositionFactory.fromRawResource(context, rawResId, CompositionFactory.getCacheKey(context, rawResId));
        }
        return CompositionFactory.fromRawResource(animationView.getContext(), rawResId, null);
    }
}
