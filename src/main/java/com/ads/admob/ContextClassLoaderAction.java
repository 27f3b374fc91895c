/*
 * Returns the calling thread's context class loader as a PrivilegedAction result, or null when
 * reading it throws a SecurityException.
 */
package com.ads.admob;

import java.security.PrivilegedAction;

public class ContextClassLoaderAction implements PrivilegedAction {
    @Override
    public Object run() {
        ClassLoader classLoader = null;
        try {
            classLoader = Thread.currentThread().getContextClassLoader();
        } catch (SecurityException e) {
            // not permitted: fall back to null
        }
        return classLoader;
    }
}
