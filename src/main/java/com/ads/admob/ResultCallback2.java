/*
 * Generic interface with no methods, typed by a result type.
 */
package com.ads.admob;

public interface ResultCallback2<R> {
}
