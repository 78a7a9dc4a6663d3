// Stand-in for the file-system SDK's file storage: one directory of entry files.
package com.taobao.alivfssdk.fresco.cache.disk;

import com.taobao.alivfssdk.fresco.cache.common.f;

import java.io.File;

public class DefaultDiskStorage {
    public final File directory;

    public DefaultDiskStorage(File directory, int version, f events) {
        this.directory = directory;
    }
}
