package com.ads.admob;

import java.io.Serializable;

/**
 * Callbacks of the list of duplicate files of no known media type ("others"): the marked-files
 * label, the duplicates-found count, the cleaned count and a recount of the duplicates shown.
 */
public interface OtherDuplicatesHost extends Serializable {

    void updateMarkedCount();

    void showDuplicatesFound(int count);

    void showCleanedCount(int cleaned);

    void countDuplicates(String action, String value, int first, Object counts);
}
