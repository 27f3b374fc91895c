/*
 * Counts per-format usage in a nested JSON map and posts it, with app and device details, to a
 * remote endpoint. getStats hands out live counter maps inside pendingData, so callers change the
 * data that sendReport later sends. sendReport does nothing while sendPending is zero. Otherwise
 * it builds a payload, either full app and device info before the server has given an id or just
 * that id afterwards, and passes it as JSON to postEntries. Only a successful post clears
 * pendingData, resets sendPending and cancels the timer.
 */
package com.ads.admob;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Timer;

public class AppRegistrar {
    /**
     * One shared instance is created when the class loads, and every field is public, so other
     * code reads and writes this state directly.
     */
    public static AppRegistrar instance = new AppRegistrar();

    public long sendInterval;
    public long sendPending;

    public String clientId;

    public Context context;

    public Timer timer;

    /**
     * Holds two levels: format, then key, then a map with "count" and "error" Long values.
     */
    public JsonMap pendingData;
    /**
     * Set only from the "block" field of a successful server reply and never reset here.
     */
    public boolean blocked;

    public AppRegistrar() {
        this.clientId = null;
        this.context = null;
        this.timer = null;
        this.pendingData = new JsonMap();
        this.blocked = false;
        this.sendInterval = 1;
        this.sendPending = 0;
    }

    /**
     * Creates any missing level and returns the live inner map. For example, on empty data
     * getStats("a", "b") leaves {"a":{"b":{"count":0,"error":0}}} and returns the inner
     * {"count":0,"error":0}, so a caller's changes go straight into pendingData.
     */
    public final JsonMap getStats(String format, String key) {
        if (!this.pendingData.containsKey(format)) { this.pendingData.put(format, new JsonMap()); }

        JsonMap map = (JsonMap) this.pendingData.get(format);

        if (!map.containsKey(key)) {
            JsonMap val = new JsonMap();
            val.put("count", 0L);
            val.put("error", 0L);
            map.put(key, val);
        }

        return (JsonMap) map.get(key);
    }

    public final String md5Hex(String data) {
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }

        m.reset();
        m.update(data.getBytes());
        byte[] digest = m.digest();
        // Signum 1 reads the digest as a non-negative number, so the hex has no minus sign.
        // toString drops leading zero digits, which the loop below puts back.
        BigInteger bigInt = new BigInteger(1,digest);
        String hashtext = bigInt.toString(16);
        // Zero pad to the full 32 hex chars.
        while(hashtext.length() < 32 ){
            hashtext = "0"+hashtext;
        }
        return hashtext;
    }

    /**
     * Returns true only after an HTTP 200 whose body parses. A non-200 status throws at the else
     * branch, and that, like any other exception, returns false.
     */
    public final boolean postEntries(String data) {
        URL url;
        try {

            url = new URL("https://keys.cloudrail.com/api/entries");

            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(data);
            wr.close();

            if (connection.getResponseCode() == 200) {

                InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                    // readLine strips line endings, so each line gets a '\r' appended before the
                    // text goes to JsonParser.
                    response.append('\r');
                }
                rd.close();

                JsonParser jsonParser = new JsonParser();
                JsonMap parsedData = (JsonMap)jsonParser.parse(response.toString(), null);

                // Only the first successful reply sets the id. Ids in later replies are ignored.
                if(this.clientId == null) {
                    this.clientId = (String)parsedData.get("id");
                }

                // The value is cast to Boolean. A non-boolean "block" throws, is caught below and
                // makes the post count as failed.
                if(parsedData.get("block") != null) {
                    this.blocked = (Boolean)parsedData.get("block");
                }

            } else {
                throw new RuntimeException();
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }


    /**
     * Synchronized on the instance, so two calls cannot build and post the same pendingData at the
     * same time.
     */
    synchronized public void sendReport() {
        if (this.sendPending == 0) { return; }
        JsonMap postData = new JsonMap();

        // Until the server has returned an id, each report carries the full app and device
        // description and their hashes.
        if (this.clientId == null) {
            PackageInfo pInfo;
            try {
                pInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                pInfo = null;
            }

            String versionName = "";
            // These defaults are sent and hashed when package info can't be read, for example
            // versionCode -1 becomes "-1" in the hash input.
            Long versionCode = -1L;

            if(pInfo != null) {
                versionName = pInfo.versionName;
                versionCode = (long)pInfo.versionCode;
            }

            JsonMap appInfo = new JsonMap();

            String className = this.context.getApplicationInfo().className;
            appInfo.put("className", className);

            String packageName = this.context.getPackageName();
            appInfo.put("packageName", packageName);

            appInfo.put("versionCode", versionCode);
            appInfo.put("versionName", versionName);


            // The parts are joined with no separator before hashing, so different splits of the
            // same text give the same hash.
            String appHash = md5Hex(className + packageName + versionCode + versionName);

            JsonMap clientInfo = new JsonMap();
            String device = android.os.Build.DEVICE;
            clientInfo.put("device", device);

            String model = android.os.Build.MODEL;
            clientInfo.put("model", model);

            String os = System.getProperty("os.name");
            clientInfo.put("os", os);

            String os_version = System.getProperty("os.version");
            clientInfo.put("os_version", os_version);

            String product = android.os.Build.PRODUCT;
            clientInfo.put("product", product);

            int sdk_version = android.os.Build.VERSION.SDK_INT;
            clientInfo.put("sdk_version", sdk_version);

            String serial = android.os.Build.SERIAL;
            clientInfo.put("serial", serial);

            String clientHash = md5Hex(device +
                                       model +
                                       os +
                                       os_version +
                                       product +
                                       sdk_version +
                                       serial);

            postData.put("appHash", appHash);
            postData.put("clientHash", clientHash);
            postData.put("app", appInfo);
            postData.put("client", clientInfo);

        } else {
            // Once an id is known, it replaces the app and device sections.
            postData.put("id", this.clientId);
        }

        String appKey = ApiConfig.licenseKey;
        if (appKey != null) {
            postData.put("appKey", appKey);
        }

        // The current counters are sent as they are. Because they are reset only on success, a
        // failed post keeps them, and they build up until a later call succeeds.
        postData.put("data", this.pendingData);
        postData.put("platform", "Android");
        postData.put("libraryVersion", "2.18.0");


        // On failure nothing is cleared and the timer keeps its state.
        if(postEntries(postData.toJson())) {
            this.pendingData = new JsonMap();
            this.sendPending = 0;
            this.timer.cancel();
            this.timer = null;
        }
    }

}
