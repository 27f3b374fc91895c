/*
 * Declares its own appName, icon and packageName fields, which hide the parent fields of the same
 * names. The getters here override the parent's, so accessor calls read these fields, while direct
 * field access through a ModelListItems reference reads the parent's copies.
 */
package com.lorvitec.aigallery.androidgallery.model;

public class AdItem extends ModelListItems {

    public String appName;
    public String icon;
    public String packageName;

    public String getAppName() {
        return this.appName;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
