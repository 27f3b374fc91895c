/*
 * Binds the settings screen's views. The constructor finds the toolbar and the change-theme row in
 * the source view, stores them in the target activity's fields, and sends clicks on the row to
 * target.onClick through a debouncing listener. unbind clears those fields and the listener, and
 * it may run only once.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.widget.AICustomToolbar;

public class AISettingActivity_ViewBinding implements Unbinder {
    public AISettingActivity target;

    public View changeThemeView;

    public AISettingActivity_ViewBinding(final AISettingActivity target, View source) {
        this.target = target;

        View view;
        target.packtoolbar = Utils.castView(Utils.findRequiredView(source, R.id.packtoolbar, "field 'packtoolbar'"), R.id.packtoolbar, "field 'packtoolbar'", AICustomToolbar.class);
        view = Utils.findRequiredView(source, R.id.packtvChangetheme, "field 'packtvChangetheme' and method 'onClick'");
        target.packtvChangetheme = Utils.castView(view, R.id.packtvChangetheme, "field 'packtvChangetheme'", LinearLayout.class);
        // The row view is kept here so that unbind can detach its click listener after the
        // target's field has been nulled.
        changeThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);

            }
        });
    }

    @Override
    public void unbind() {
        AISettingActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.packtoolbar = null;
        target.packtvChangetheme = null;

        changeThemeView.setOnClickListener(null);
        changeThemeView = null;
    }
}
