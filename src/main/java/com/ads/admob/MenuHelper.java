package com.ads.admob;

import android.view.Menu;

/**
 * Shows or hides two options-menu items in one call.
 */
public final class MenuHelper {

    private MenuHelper() {
    }

    /**
     * Sets the visibility of the items with ids firstId and secondId. Both must be in the menu.
     */
    public static void setItemsVisible(Menu menu, int firstId, boolean firstVisible, int secondId, boolean secondVisible) {
        menu.findItem(firstId).setVisible(firstVisible);
        menu.findItem(secondId).setVisible(secondVisible);
    }
}
