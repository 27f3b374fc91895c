/* Stand-in for the cloud library's exception (not served here) thrown when a saved service state
 * cannot be read back. */
package com.ads.admob;

public class StateRestoreException extends Exception {
    public StateRestoreException(String message) {
        super(message);
    }
}
