/* Stand-in for the cloud library's common storage service type (not served here). Its storage
 * is a folder on this machine, one sub-folder per service: the folder named by the system
 * property "cloud.storage.root", else by "root" in cloud_storage.properties (next to this class),
 * else "cloud_storage" in the app's files dir (or in java.io.tmpdir without a context).
 * Sign-in is a plain stand-in: the first call that needs the account signs in at once, with no
 * browser, network or OAuth. No call reports statistics or asks a licence server. */
package com.ads.admob;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public abstract class CloudStorage {
    public static final String ROOT_PROPERTY = "cloud.storage.root";
    private static final String SETTINGS_FILE = "cloud_storage.properties";
    private static final String STATE_PREFIX = "signedIn=";

    /** Service options set by the app, e.g. "advanced_auth"; the stand-in reads none. */
    public final Map<String, Object> settings = new HashMap<>();

    private final File folder;
    private volatile boolean signedIn;

    protected CloudStorage(Context context, String serviceFolder) {
        this.folder = new File(rootFolder(context), serviceFolder);
    }

    private static File rootFolder(Context context) {
        String root = System.getProperty(ROOT_PROPERTY);
        if (root == null || root.isEmpty()) {
            root = readSetting("root");
        }
        if (root != null && !root.isEmpty()) {
            return new File(root);
        }
        File base = context != null ? context.getFilesDir() : null;
        if (base == null) {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        return new File(base, "cloud_storage");
    }

    private static String readSetting(String key) {
        try (InputStream in = CloudStorage.class.getResourceAsStream(SETTINGS_FILE)) {
            if (in == null) {
                return null;
            }
            Properties properties = new Properties();
            properties.load(in);
            String value = properties.getProperty(key);
            return value == null ? null : value.trim();
        } catch (IOException e) {
            return null;
        }
    }

    /** Signs in if not signed in yet; the stand-in signs in at once, asking nothing. */
    private void ensureSignedIn() {
        signedIn = true;
    }

    private File toLocal(String path) {
        return new File(folder, path);
    }

    private static String childPath(String parent, String name) {
        return parent.endsWith("/") ? parent + name : parent + "/" + name;
    }

    private static CloudFile describe(File file, String path) {
        return new CloudFile(file.getName(), path, file.isDirectory() ? 0L : file.length(),
                file.isDirectory(), file.lastModified());
    }

    /** The files and folders directly inside the folder at path ("/" is the top). */
    public List<CloudFile> getChildren(String path) {
        ensureSignedIn();
        folder.mkdirs();
        File dir = toLocal(path);
        File[] entries = dir.listFiles();
        if (entries == null) {
            throw new IllegalArgumentException("Not a folder: " + path);
        }
        List<CloudFile> children = new ArrayList<>();
        for (File entry : entries) {
            children.add(describe(entry, childPath(path, entry.getName())));
        }
        return children;
    }

    /** Search: every file and folder in the storage whose name contains query (any case). */
    public List<CloudFile> listFiles(String query) {
        ensureSignedIn();
        folder.mkdirs();
        List<CloudFile> found = new ArrayList<>();
        collect(folder, "/", query.toLowerCase(Locale.ROOT), found);
        return found;
    }

    private static void collect(File dir, String path, String query, List<CloudFile> found) {
        File[] entries = dir.listFiles();
        if (entries == null) {
            return;
        }
        for (File entry : entries) {
            String entryPath = childPath(path, entry.getName());
            if (entry.getName().toLowerCase(Locale.ROOT).contains(query)) {
                found.add(describe(entry, entryPath));
            }
            if (entry.isDirectory()) {
                collect(entry, entryPath, query, found);
            }
        }
    }

    /**
     * Upload: writes the stream to the file at path and closes it. An existing file is replaced
     * only when overwrite is true. size is the stream's announced length; the stand-in copies
     * until the stream ends.
     */
    public void copyStream(String path, InputStream stream, long size, boolean overwrite) {
        ensureSignedIn();
        File target = toLocal(path);
        if (target.exists() && !overwrite) {
            throw new IllegalArgumentException("File exists: " + path);
        }
        target.getParentFile().mkdirs();
        try (InputStream in = stream; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Signs out; the stored files stay. */
    public void unlink() {
        signedIn = false;
    }

    /** The sign-in state, to keep between runs. */
    public String saveState() {
        return STATE_PREFIX + signedIn;
    }

    /** Takes back a state made by saveState. */
    public void restoreState(String state) throws StateRestoreException {
        if (!state.startsWith(STATE_PREFIX)) {
            throw new StateRestoreException("Unknown state: " + state);
        }
        String value = state.substring(STATE_PREFIX.length());
        if (!value.equals("true") && !value.equals("false")) {
            throw new StateRestoreException("Unknown state: " + state);
        }
        signedIn = Boolean.parseBoolean(value);
    }
}
