/*
 * Single-method callback that returns a Cursor for a given content Uri.
 */
package com.ads.admob;

import android.database.Cursor;
import android.net.Uri;

public interface UriQuery {
    Cursor query(Uri uri);
}
