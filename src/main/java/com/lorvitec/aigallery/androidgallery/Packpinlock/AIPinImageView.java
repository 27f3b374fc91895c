/*
 * A PIN dot that fades its alpha from 0.2 up to 1 over 200 ms each time it is selected.
 */
package com.lorvitec.aigallery.androidgallery.Packpinlock;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AIPinImageView extends AppCompatImageView {
    public AIPinImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.widget.ImageView, android.view.View
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Deselecting only changes the selected state; no fade plays and alpha is not reset.
        if (selected) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, "alpha", 0.2f, 0.4f, 0.8f, 1.0f);
            ofFloat.setDuration(200L);
            ofFloat.start();
        }
    }
}
