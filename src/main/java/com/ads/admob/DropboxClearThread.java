/*
 * Clears the "dropboxPersistent" preference, then unlinks the session held in the owner's dropbox
 * field, all on a separate thread.
 */
package com.ads.admob;

import android.content.SharedPreferences;

public class DropboxClearThread extends Thread {
    public final CloudServices owner;
    public final SharedPreferences.Editor editor;

    public DropboxClearThread(CloudServices owner, SharedPreferences.Editor editor) {
        this.owner = owner;
        this.editor = editor;
    }

    @Override
    public void run() {
        // Exceptions are swallowed, so a failed unlink ends the thread silently after the
        // preference change was already queued.
        try {
            this.editor.putString("dropboxPersistent", (String)null);
            this.editor.apply();
            this.owner.dropbox.get().unlink();
        } catch (Exception ignored) {
        }

    }
}
