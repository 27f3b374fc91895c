/* Stand-in for the address value of the unidentified connection library NetworkConnector comes
 * from (not served here): a host (clientId) and port with four further parts whose meaning the
 * decompiled names do not tell. It only keeps what it is given. */
package com.ads.admob;

public final class ConnectionInfo {
    public final String clientMetaById;
    public final String clientId;
    public final int port;
    public final String appLabelArray;
    private final String emoji;
    private final String name;

    public ConnectionInfo(String clientMetaById, String clientId, int port, String appLabelArray,
            String emoji, String name) {
        this.clientMetaById = clientMetaById;
        this.clientId = clientId;
        this.port = port;
        this.appLabelArray = appLabelArray;
        this.emoji = emoji;
        this.name = name;
    }

    public String emoji() {
        return emoji;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return clientMetaById + " " + clientId + ":" + port + " " + appLabelArray + " " + emoji + " " + name;
    }
}
