package com.ads.admob;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * The folder picked with ACTION_OPEN_DOCUMENT_TREE, as a path on its storage volume: the root of
 * the SD card "1234-5678" gives "1234-5678", its DCIM folder "1234-5678/DCIM".
 */
public final class UriResolver {
    private final String path;

    private UriResolver(String path) {
        this.path = path;
    }

    public static UriResolver fromTreeUri(Context context, Uri treeUri) {
        // A tree document id is "<volume>:<path in volume>", e.g. "1234-5678:DCIM".
        String documentId = DocumentsContract.getTreeDocumentId(treeUri);
        int colon = documentId.indexOf(':');
        if (colon < 0 || colon == documentId.length() - 1) {
            return new UriResolver(colon < 0 ? documentId : documentId.substring(0, colon));
        }
        return new UriResolver(documentId.substring(0, colon) + "/" + documentId.substring(colon + 1));
    }

    public static UriResolver fromUri(Context context, Uri treeUri) {
        return fromTreeUri(context, treeUri);
    }

    public static UriResolver resolve(Context context, Uri treeUri) {
        return fromTreeUri(context, treeUri);
    }

    public String getPath() {
        return path;
    }
}
