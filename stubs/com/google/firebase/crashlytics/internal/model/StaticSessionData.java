/* Stand-in for Crashlytics' StaticSessionData (not served here): the app, OS and device data of
 * one session; nothing in the app reads its parts. */
package com.google.firebase.crashlytics.internal.model;

public class StaticSessionData {
}
