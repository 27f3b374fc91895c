package com.ads.admob;

import java.io.Serializable;

/**
 * Callbacks of the duplicate-videos list: the marked-files label, the duplicates-found count, the
 * cleaned count and a recount of the duplicates shown.
 */
public interface VideoDuplicatesHost extends Serializable {

    void refreshMarkedCount();

    void showDupeCount(int count);

    void showCleanedCount(int cleaned);

    void updateCount(String action, String value, int first, Object counts);
}
