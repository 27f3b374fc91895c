/* Stand-in for Firebase Installations' FirebaseInstallationsException (not served here): the
 * checked exception installation calls may throw (the local stand-in never throws it). */
package com.google.firebase.installations;

import com.google.firebase.FirebaseException;

public class FirebaseInstallationsException extends FirebaseException {
    private static final long serialVersionUID = 1L;

    public FirebaseInstallationsException(String message) {
        super(message);
    }
}
