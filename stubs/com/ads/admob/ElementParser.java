/* Stand-in for Lottie's ValueParser (package-private in Lottie 4.1): reads one value from the JSON
 * reader, scaling lengths by the given factor. */
package com.ads.admob;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public interface ElementParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
