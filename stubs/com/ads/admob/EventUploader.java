/* Stand-in for Google Data Transport's Uploader (not served here), with the two parts the tree's
 * pieces read: the event store and the clock. */
package com.ads.admob;

public class EventUploader {
    public final ItemStore eventStore;
    public final TimeSource clock;

    public EventUploader(ItemStore eventStore, TimeSource clock) {
        this.eventStore = eventStore;
        this.clock = clock;
    }
}
