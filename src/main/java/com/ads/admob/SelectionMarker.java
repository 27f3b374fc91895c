/*
 * Empty interface that declares no methods of its own.
 */
package com.ads.admob;

public interface SelectionMarker
{
}
