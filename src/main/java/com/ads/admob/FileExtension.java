/*
 * Enumerates the JSON and ZIP suffixes; toString returns the dotted suffix itself.
 */
package com.ads.admob;

public enum FileExtension {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    FileExtension(final String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return extension;
    }
}
