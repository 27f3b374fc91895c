/* Stand-in for Google Data Transport's TransportContext (not served here): the backend and
 * priority that a group of stored events is sent under. */
package com.ads.admob;

public abstract class ItemKey {
}
