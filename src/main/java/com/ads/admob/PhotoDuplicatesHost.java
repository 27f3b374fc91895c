package com.ads.admob;

import java.io.Serializable;

/**
 * Extends Serializable, so any fields an implementation holds must be serializable too.
 */
public interface PhotoDuplicatesHost extends Serializable {

    void onProgressChanged(int progress);

    void onProgress2(int totalProgress);

    void onEvent2(String action, String value, int first, Object counts);

    void finish();

}
