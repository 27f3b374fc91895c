package com.ads.admob;

import java.io.IOException;
import java.net.URL;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Privileged action that collects every non-null URL the system class loader reports for
 * resourceName and returns them as a URL array.
 */
public class SystemResourceFinder implements PrivilegedAction {

    public final String resourceName;

    public SystemResourceFinder(String resourceName) {
        this.resourceName = resourceName;
    }

    @Override
    public Object run() {
        try {
            Vector vector = new Vector();
            Enumeration systemResources = ClassLoader.getSystemResources(this.resourceName);
            while (systemResources != null && systemResources.hasMoreElements()) {
                URL url = (URL) systemResources.nextElement();
                if (url != null) {
                    vector.addElement(url);
                }
            }
            // Returns null instead of an empty array when nothing is found, and an IOException or
            // SecurityException also yields null, so callers cannot tell these cases apart.
            if (vector.size() > 0) {
                URL[] urlArr = new URL[vector.size()];
                vector.copyInto(urlArr);
                return urlArr;
            }
            return null;
        } catch (IOException | SecurityException unused) {
            return null;
        }
    }
}
