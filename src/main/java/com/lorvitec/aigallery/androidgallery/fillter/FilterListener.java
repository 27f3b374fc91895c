package com.lorvitec.aigallery.androidgallery.fillter;

/**
 * Implemented by the editor screen that opens the filter tool; the filter's result callback hands
 * the filtered image back to it.
 */
public interface FilterListener {
}
