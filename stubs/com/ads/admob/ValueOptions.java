/* Stand-in for Google Data Transport's Priority (not served here): how urgently an event is
 * sent. */
package com.ads.admob;

public enum ValueOptions {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
