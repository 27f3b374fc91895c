/* Stand-in for the cloud library's sign-in lock (not served here): a sign-in that waits for the
 * browser's redirect waits on this object while the flag is true; the activity clears it and
 * notifies when the redirect intent arrives. */
package com.ads.admob;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AuthLock {
    /** True while a sign-in waits for its redirect; also the monitor it waits on. */
    public static final AtomicBoolean waiting = new AtomicBoolean(false);

    private AuthLock() {
    }
}
