package com.ads.admob;

import com.ads.admob.ve0;

public class FontAttributeKeys {

    /**
     * Built once when the class loads and shared, with the four names passed in this order.
     */
    public static final ve0.a keys = ve0.a.a("fFamily", "fName", "fStyle", "ascent");
}
