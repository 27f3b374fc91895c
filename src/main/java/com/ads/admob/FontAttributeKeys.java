/*
 * Lottie JSON name options for font fields, looked up by index.
 */
package com.ads.admob;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class FontAttributeKeys {

    public static final JsonReader.Options keys = JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");
}
