package com.ads.admob;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide connectivity monitor: holds the application context, weak references to the
 * objects told of connectivity changes, and the CONNECTIVITY_CHANGE receiver that the first of
 * them registers.
 */
public final class AppManager {
    public static AppManager instance;
    public final Context context;
    public final List<WeakReference<TrackedObject>> references = new ArrayList<>();
    public ConnectivityReceiver receiver;
    public boolean receiverRegistered;
    /** The state last reported by the receiver; false until its first broadcast. */
    public boolean currentState;

    private AppManager(Context context) {
        this.context = context;
    }

    /** Creates the single instance once; later calls keep it. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AppManager(context.getApplicationContext());
        }
    }

    /** Tells every object still referenced the state; references already cleared are dropped. */
    public void notifyListeners(boolean connected) {
        for (Iterator<WeakReference<TrackedObject>> it = references.iterator(); it.hasNext(); ) {
            TrackedObject listener = it.next().get();
            if (listener == null) {
                it.remove();
            } else {
                listener.onConnectivityChanged(connected);
            }
        }
    }

    /** Stops listening for connectivity changes once the reference list has been emptied. */
    public void release() {
        if (receiver != null && receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiver = null;
            receiverRegistered = false;
        }
    }
}
