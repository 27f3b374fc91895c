/* Stand-in for Google Data Transport's EventInternal (not served here): one event before it is
 * stored. */
package com.ads.admob;

public abstract class ItemOptions {
}
