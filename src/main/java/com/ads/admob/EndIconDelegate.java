/*
 * Base class for end-icon behaviours of a Material TextInputLayout. The constructor caches the
 * layout, its context and its end icon button (found by Material's text_input_end_icon id) for
 * subclasses to use in apply. canHandle accepts any mode unless a subclass overrides it.
 */
package com.ads.admob;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate {
    public Context context;
    public CheckableImageButton endIconView;
    public TextInputLayout layout;

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.layout = textInputLayout;
        this.context = textInputLayout.getContext();
        this.endIconView = textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
    }

    public abstract void apply();

    public boolean canHandle(int mode) {
        return true;
    }
}
