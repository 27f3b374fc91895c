package com.ads.admob;

/**
 * Starts a StringBuilder with the given text; callers append to it and call toString.
 */
public final class TextBuilder {

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder begin(String text) {
        return create(text);
    }

    public static StringBuilder newBuilder(String text) {
        return create(text);
    }

    public static StringBuilder of(String text) {
        return create(text);
    }

    public static StringBuilder start(String text) {
        return create(text);
    }
}
