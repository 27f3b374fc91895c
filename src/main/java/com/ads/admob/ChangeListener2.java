/*
 * Callback type that is handed another instance of the same listener type when notified.
 */
package com.ads.admob;

public interface ChangeListener2 {
   void onChanged(ChangeListener2 other);
}
