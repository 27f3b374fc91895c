/* Stand-in for the cloud library's JSON object type (not served here): a map of field names to
 * values (strings, numbers, booleans, null, lists and nested JsonMaps) that writes itself as
 * JSON. */
package com.ads.admob;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

public class JsonMap extends HashMap<String, Object> {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public String toJson() {
        return GSON.toJson(this);
    }
}
