/*
 * Privileged action that collects every non-null URL the class loader finds for the resource name
 * into a URL array. It returns null, not an empty array, when nothing is found or when the lookup
 * throws IOException or SecurityException.
 */
package com.ads.admob;

import java.io.IOException;
import java.net.URL;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Vector;

public class ResourceUrlsAction implements PrivilegedAction {
    public final ClassLoader classLoader;
    public final String resourceName;

    public ResourceUrlsAction(ClassLoader classLoader, String name) {
        this.classLoader = classLoader;
        this.resourceName = name;
    }

    @Override
    public Object run() {
        try {
            Vector vector = new Vector();
            // The loop guard also accepts a null enumeration, which leads to the null result.
            Enumeration<URL> resources = this.classLoader.getResources(this.resourceName);
            while (resources != null && resources.hasMoreElements()) {
                URL nextElement = resources.nextElement();
                if (nextElement != null) {
                    vector.addElement(nextElement);
                }
            }
            if (vector.size() <= 0) {
                return null;
            }
            URL[] urlArr = new URL[vector.size()];
            vector.copyInto(urlArr);
            return urlArr;
        } catch (IOException | SecurityException unused) {
            return null;
        }
    }
}
