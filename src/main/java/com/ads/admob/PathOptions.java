/*
 * Precompiled JsonReader option sets let a parser match the listed JSON keys by index instead of
 * comparing strings.
 */
package com.ads.admob;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class PathOptions
{
    public static final JsonReader.Options nameKey = JsonReader.Options.of(new String[] {
        "a"
    });
    public static final JsonReader.Options styleKeys = JsonReader.Options.of(new String[] {
        "fc", "sc", "sw", "t"
    });

    public PathOptions()
    {
    }

}
