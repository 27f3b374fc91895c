/* Stand-in for the cloud library's script error value (not served here): what a throwError
 * step raises when it names no error of its own. */
package com.ads.admob;

public class ErrorValue {
}
