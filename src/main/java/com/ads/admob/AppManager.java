package com.ads.admob;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the application context and of weak references to tracked objects.
 */
public final class AppManager {
    public static AppManager instance;
    public final Context context;
    public final List<WeakReference<TrackedObject>> references = new ArrayList<>();

    private AppManager(Context context) {
        this.context = context;
    }

    /** Creates the single instance once; later calls keep it. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppManager(context.getApplicationContext());
        }
    }

    /** Gives back the memory of the emptied reference list. */
    public void release() {
        ((ArrayList<WeakReference<TrackedObject>>) references).trimToSize();
    }
}
