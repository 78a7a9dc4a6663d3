// Stand-in for the file-system SDK's SQL storage of a cache directory; the flag keeps its files when
// entries go.
package com.taobao.alivfssdk.cache;

import com.taobao.alivfssdk.fresco.cache.common.f;

import java.io.File;

public class SqlStorage {
    final File directory;
    final boolean dontDeleteFile;

    public SqlStorage(File directory, int version, boolean dontDeleteFile, f events) {
        this.directory = directory;
        this.dontDeleteFile = dontDeleteFile;
    }
}
