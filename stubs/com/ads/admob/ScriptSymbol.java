/* Stand-in for the cloud library's variable reference in scripts (not served here): an address
 * such as "$L0" (local 0), "$P1" (parameter 1) or "$L1.client.os" (a field inside local 1). */
package com.ads.admob;

public final class ScriptSymbol {
    public final String address;

    public ScriptSymbol(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return address;
    }
}
