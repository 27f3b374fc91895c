/*
 * Declares no members, so implementing it adds nothing but the type.
 */
package com.ads.admob;

public interface Marker {
}
