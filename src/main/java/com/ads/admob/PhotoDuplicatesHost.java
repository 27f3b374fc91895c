package com.ads.admob;

import java.io.Serializable;

/**
 * Extends Serializable, so any fields an implementation holds must be serializable too.
 */
public interface PhotoDuplicatesHost extends Serializable {

    void showPhotoDuplicateCount(int count);

    void updatePhotoCleanedCount(int cleaned);

    void recountPhotoDuplicates(String action, String value, int first, Object counts);

    /**
     * Updates the marked-files label. Activity.finish() fulfils it in AIScanFilterActivity and
     * AIScanPreviewPhotosActivity, so the name stays.
     */
    void finish();

}
