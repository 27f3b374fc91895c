package com.ads.admob;

import com.lorvitec.aigallery.androidgallery.model.ModelListItems;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shared list of the place screens: HeaderModel, ModelContentItem and AdItem rows in display
 * order, and the date formatting those screens use.
 */
public final class GalleryData {
    public static ArrayList<ModelListItems> items = new ArrayList<>();

    /** Formats a time in milliseconds with the given SimpleDateFormat pattern. */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
