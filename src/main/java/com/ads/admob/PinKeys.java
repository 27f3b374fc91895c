package com.ads.admob;

/**
 * Key codes of the PIN keyboard. The digit keys 0 to 9 send codes 1 to 10, the dot key 11 and the
 * delete key 12; keyValue gives what AIPinEntryView acts on: the digit itself, 10 for the dot key
 * (which the entry ignores) and 11 for delete.
 */
public final class PinKeys {
    private PinKeys() {
    }

    public static int keyValue(int keyCode) {
        return keyCode - 1;
    }
}
