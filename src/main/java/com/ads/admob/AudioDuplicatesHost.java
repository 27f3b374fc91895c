package com.ads.admob;

import java.io.Serializable;

/**
 * Extends Serializable, so every implementation must be serializable as well.
 */
public interface AudioDuplicatesHost extends Serializable {
    void onEvent(String str, String str2, int btnNumber, Object object);

    void onFinish();

    void onProgress(int i);

    void onError(int i);

}
