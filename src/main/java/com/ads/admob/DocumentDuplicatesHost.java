package com.ads.admob;

import java.io.Serializable;

/**
 * Callbacks of the duplicate-documents list: the marked-files label, the duplicates-found count,
 * the cleaned count and a recount of the duplicates shown.
 */
public interface DocumentDuplicatesHost extends Serializable {

    void updateMarkedCount();

    void showDuplicateCount(int count);

    void updateCleanedCount(int count);

    void recountDuplicates(String action, String value, int first, Object counts);
}
