package com.ads.admob;

/**
 * One entry of the filter list: the filter's index for the renderer and its thumbnail.
 */
public class FilterItem {
    public final int index;
    public final int drawableRes;

    public FilterItem(int index, int drawableRes) {
        this.index = index;
        this.drawableRes = drawableRes;
    }
}
