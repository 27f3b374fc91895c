/*
 * Maps script names to step lists. Each step is an Object[] whose first element names an operation
 * and whose other elements are operands, with strings such as "$P0" or "$L1.client.os" naming
 * values by path. selfTest calls hashString by name.
 */
package com.ads.admob;

import java.util.HashMap;

public final class RequestScripts extends HashMap<java.lang.String, java.lang.Object[]> {

    public RequestScripts() {

        // Copies device fields from $P0 and app details from $P1 to $P4 into two objects, hashes
        // each one's JSON, then sends a GET whose URL joins the service name with both hashes
        // while the headers carry the full JSON.
        this.put("selfTest", new Object[]{new Object[]{"create","$L0","Object"},new Object[]{"create","$L1","Object"},new Object[]{"create","$L1.client","Object"},new Object[]{"create","$L1.app","Object"},new Object[]{"set","$L1.client.platform","$P0.platform"},new Object[]{"set","$L1.client.os","$P0.os"},new Object[]{"set","$L1.client.os_version","$P0.os_version"},new Object[]{"set","$L1.client.model","$P0.model"},new Object[]{"set","$L1.client.device","$P0.device"},new Object[]{"set","$L1.client.product","$P0.product"},new Object[]{"set","$L1.client.sdk_version","$P0.sdk_version"},new Object[]{"set","$L1.client.serial","$P0.serial"},new Object[]{"set","$L1.app.packageName","$P1"},new Object[]{"set","$L1.app.className","$P2"},new Object[]{"set","$L1.app.versionName","$P3"},new Object[]{"set","$L1.app.versionCode","$P4"},new Object[]{"json.stringify","$L3","$L1.client"},new Object[]{"callFunc","hashString","$L4","$L3"},new Object[]{"json.stringify","$L5","$L1.app"},new Object[]{"callFunc","hashString","$L6","$L5"},new Object[]{"create","$L8","Object"},new Object[]{"set","$L8.method","GET"},new Object[]{"string.concat","$L8.url","https://stat-si.cloudrail.com/current_version?service=","$P0.serviceName","&client=","$L4","&app=","$L6"},new Object[]{"create","$L8.requestHeaders","Object"},new Object[]{"json.stringify","$L8.requestHeaders.clientdata","$L1.client"},new Object[]{"json.stringify","$L8.requestHeaders.appdata","$L1.app"},new Object[]{"http.requestCall","$L9","$L8"}});
        // Takes the MD5 of $P1, clears $P0, then formats digest bytes with %02X and appends them,
        // so a byte of 10 adds "0A"; $L2 counts from 0 and is compared with the size in $L1.
        this.put("hashString", new Object[]{new Object[]{"hash.md5","$L0","$P1"},new Object[]{"size","$L1","$L0"},new Object[]{"set","$L2",0},new Object[]{"set","$P0",""},new Object[]{"get","$L3","$L0","$L2"},new Object[]{"string.format","$L4","%02X","$L3"},new Object[]{"string.concat","$P0","$P0","$L4"},new Object[]{"math.add","$L2","$L2",1},new Object[]{"if>=than","$L2","$L1",-5}});
    }
}
