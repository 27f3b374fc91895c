/*
 * Generic interface with no members, so implementing it tags a type but adds no behavior.
 */
package com.ads.admob;

public interface GenericMarker<T> {
}
