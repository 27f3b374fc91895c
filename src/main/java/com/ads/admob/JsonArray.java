/*
 * Holds an ordered, mutable list of JSON elements, and iterates, compares and hashes through that
 * one list.
 */
package com.ads.admob;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonArray extends JsonElement
    implements Iterable<JsonElement>
{

    public final List<JsonElement> elements = new ArrayList();

    public JsonArray()
    {
    }

    @Override
    public final boolean equals(Object obj)
    {
        // Equality needs equal elements in the same order, which keeps it consistent with
        // hashCode.
        return obj == this || (obj instanceof JsonArray) && ((JsonArray)obj).elements.equals(elements);
    }

    @Override
    public final int hashCode()
    {
        return elements.hashCode();
    }

    @Override
    public final Iterator<JsonElement> iterator()
    {
        return elements.iterator();
    }
}
