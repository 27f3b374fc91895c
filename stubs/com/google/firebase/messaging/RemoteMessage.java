/* Stand-in for Firebase Messaging's RemoteMessage (not served here): a message read from the
 * extras of the Intent that started the messaging service ("from", "gcm.notification.body"). */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final String from;
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        this.from = extras.getString("from");
        String body = extras.getString("gcm.notification.body");
        this.notification = body != null ? new Notification(body) : null;
    }

    public String getFrom() {
        return from;
    }

    /** The notification payload, or null when the message carries none. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        private Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
