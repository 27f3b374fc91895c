/*
 * Holds two string references, each set once in the constructor.
 */
package com.ads.admob;

public class StringPair {

    public final String first;
    public final String second;


    public StringPair(String first, String second)
    {
        this.first = first;
        this.second = second;
    }
}
