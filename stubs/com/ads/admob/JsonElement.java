/* Stand-in for Gson's JsonElement as the tree's JsonArray copy extends it: Gson 2.10's own
 * JsonElement declares deepCopy, which the copy does not have. */
package com.ads.admob;

public abstract class JsonElement {
}
