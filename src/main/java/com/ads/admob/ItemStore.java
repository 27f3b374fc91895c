/*
 * Closeable store of StoredItem entries grouped by ItemKey, where each key also carries a long
 * timestamp; entries are inserted and removed in bulk, or fetched or created per key with
 * ItemOptions.
 */
package com.ads.admob;

import java.io.Closeable;

public abstract interface ItemStore
    extends Closeable
{
  public abstract boolean contains(ItemKey key);
  
  public abstract Iterable<ItemKey> keys();
  
  public abstract long getTimestamp(ItemKey key);
  
  public abstract Iterable<StoredItem> getEntries(ItemKey key);
  
  public abstract void setTimestamp(ItemKey key, long timestamp);
  
  public abstract void removeAll(Iterable<StoredItem> items);
  
  public abstract void insert(Iterable<StoredItem> items);
  
  public abstract StoredItem getOrCreate(ItemKey key, ItemOptions options);
  
  public abstract int size();
}
