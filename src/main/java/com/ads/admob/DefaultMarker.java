/*
 * Empty implementation of Marker that adds no members of its own.
 */
package com.ads.admob;

public class DefaultMarker implements Marker {
}
