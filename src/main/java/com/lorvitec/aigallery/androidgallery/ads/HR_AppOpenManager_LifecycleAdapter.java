/*
 * Passes lifecycle events to HR_AppOpenManager for the lifecycle library. ON_START calls onStart.
 * Calls made for ON_ANY, and every other event, do nothing.
 */
package com.lorvitec.aigallery.androidgallery.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class HR_AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final HR_AppOpenManager target;

    public HR_AppOpenManager_LifecycleAdapter(HR_AppOpenManager target) {
        this.target = target;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The target has no ON_ANY handler, so these calls end here.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // The logger keeps a bit mask per method, so onStart runs only once per event.
            if (hasLogger && !logger.approveCall("onStart", 1)) {
                return;
            }
            target.onStart();
        }
    }
}
