/*
 * Guard that throws IllegalStateException once it is marked released; the default subclass reads a
 * volatile flag, so a release made on another thread is seen.
 */
package com.ads.admob;

public abstract class ReleaseGuard {
    public abstract void checkNotReleased();

    public static class DefaultReleaseGuard extends ReleaseGuard {
        public volatile boolean released;

        public DefaultReleaseGuard() {
        }

        @Override
        public void checkNotReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
