/*
 * Wraps a non-null File as a Glide Resource; get returns that file, and recycle releases nothing.
 */
package com.ads.admob;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.util.Objects;

public class FileDataFetcher implements Resource {
    
    public final Object file;

    public FileDataFetcher(File file) {
      this.file = Objects.requireNonNull(file, "Argument must not be null");
    }

    @Override
    public final int getSize() {
        // Reports a fixed size of 1, not the file's byte length.
        return 1;
    }

    @Override
    public Class getResourceClass() {
      return file.getClass();
    }

    @Override
    public final Object get() {
      return file;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

}
