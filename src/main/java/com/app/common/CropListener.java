package com.app.common;

/**
 * Implemented by the editor screen that opens the crop tool; the crop callback hands the cropped
 * image back to it.
 */
public interface CropListener {
}
