/*
 * Callbacks for recounting audio duplicates and reporting found, marked and cleaned counts;
 * implementations are Serializable.
 */
package com.ads.admob;

import java.io.Serializable;

public interface AudioDuplicatesHost extends Serializable {
    void recountAudioDuplicates(String str, String str2, int btnNumber, Object object);

    void updateAudioMarkedCount();

    void showAudioDuplicateCount(int count);

    void updateAudioCleanedCount(int cleaned);

}
