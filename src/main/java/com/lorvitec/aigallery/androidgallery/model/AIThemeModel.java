/*
 * Holds a theme as an int color and a name, with a selection flag that starts false.
 */
package com.lorvitec.aigallery.androidgallery.model;

public class AIThemeModel {
    private int themeColor;

    private String themeName;

    private boolean isSelected = false;

    public int getThemeColor() {
        return this.themeColor;
    }

    public String getThemeName() {
        return this.themeName;
    }

    /**
     * The constructor leaves this flag alone, so every new theme is unselected until
     * setSelected(true) is called.
     */
    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public AIThemeModel(int themeColor, String themeName) {
        this.themeColor = themeColor;
        this.themeName = themeName;
    }
}
