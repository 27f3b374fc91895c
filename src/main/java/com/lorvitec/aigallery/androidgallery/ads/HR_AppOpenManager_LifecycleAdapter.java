package com.lorvitec.aigallery.androidgallery.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import com.ads.admob.TextStyle;
import com.ads.admob.LifecycleProvider;

import java.util.Map;

/**
 * Routes lifecycle events to the target's onStart directly. Only ON_START is handled.
 */
public class HR_AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final HR_AppOpenManager target;

    public HR_AppOpenManager_LifecycleAdapter(HR_AppOpenManager target) {
        this.target = target;
    }

    @Override
    public void callMethods(LifecycleProvider owner, Lifecycle.Event event, boolean onAny, TextStyle logger) {
        boolean hasLogger = logger != null;
        // Catch-all ON_ANY dispatch is ignored.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // The logger keeps a bit mask per method so onStart runs only once per event.
                Integer mask = (Integer) ((Map) logger.calledMethods).get("onStart");
                int calledMask = mask != null ? mask : 0;
                // Bit 1 marks onStart as called. For example, a missing entry reads as 0 and is
                // stored as 1, so onStart runs. A second pass reads 1 and returns.
                boolean alreadyCalled = (calledMask & 1) != 0;
                ((Map) logger.calledMethods).put("onStart", calledMask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            // With no logger there is no dedupe, and onStart runs on every ON_START.
            target.onStart();
        }
    }
}
