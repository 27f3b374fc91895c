/* Stand-in for Google UMP's FormError (not served here): the argument type of the consent update
 * failure listener; the stand-in update never fails, so none is ever made. */
package com.google.android.ump;

public class FormError {
    private FormError() {
    }
}
