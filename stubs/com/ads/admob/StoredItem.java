/* Stand-in for Google Data Transport's PersistedEvent (not served here): one event as kept in the
 * event store. */
package com.ads.admob;

public abstract class StoredItem {
}
