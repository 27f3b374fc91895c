/*
 * Callback pair reporting which string ids were added and which removed.
 */
package com.ads.admob;

import java.util.List;

public interface StringListListener {
    void onItemsAdded(List<String> addedIds);

    void onItemsRemoved(List<String> removedIds);
}
