package com.ads.admob;

/**
 * The "others" list callbacks under the name the others screen and the filter screen implement.
 */
public interface AdapterHolder extends OtherDuplicatesHost {
}
