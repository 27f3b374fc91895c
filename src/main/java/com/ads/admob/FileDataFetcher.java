package com.ads.admob;

import java.io.File;
import java.util.Objects;

/**
 * Wraps exactly one non-null File. getCount is always 1, and cleanup has nothing to release.
 */
public class FileDataFetcher implements DataHolder {
    
    public final Object file;

    public FileDataFetcher(File file) {
      this.file = Objects.requireNonNull(file, "Argument must not be null");
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public Class getDataClass() {
      // Reports the runtime class of the stored file object.
      return file.getClass();
    }

    @Override
    public final Object get() {
      return file;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

}
