/* Stand-in for Google Data Transport's Clock (not served here): the current time in
 * milliseconds. */
package com.ads.admob;

public interface TimeSource {
    long getTime();
}
