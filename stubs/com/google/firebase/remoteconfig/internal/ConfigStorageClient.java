/* Stand-in for Firebase Remote Config's ConfigStorageClient (not served here): the local store
 * that stands for the server, the class-path resource remote_config.properties next to
 * FirebaseRemoteConfig. */
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConfigStorageClient {
    private static final String FILE_NAME = "remote_config.properties";

    /** Reads every key and value of the stored config. */
    public Map<String, String> read() throws IOException {
        InputStream in = FirebaseRemoteConfig.class.getResourceAsStream(FILE_NAME);
        if (in == null) {
            throw new IOException(FILE_NAME + " is not on the class path");
        }
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        Map<String, String> values = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            values.put(key, properties.getProperty(key).trim());
        }
        return values;
    }
}
