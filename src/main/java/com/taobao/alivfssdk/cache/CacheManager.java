/*
 * Owns up to three lazily built caches under one directory: a file-backed one in its files
 * subdirectory, and two SQL-backed ones that differ only in the flag passed to SqlStorage. Limits
 * come from a private config that is read only when a cache is built, so setConfig must be called
 * before the first getter for its values to take effect. close and deleteCache release every cache
 * built so far.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.Nullable;

import com.taobao.alivfssdk.fresco.cache.disk.DefaultDiskStorage;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import unnamed.Logger;

public class CacheManager implements Closeable {

    private static final String TAG = "AVFSCache";

    private Cache fileCache;
    private Cache sqlCache;
    private Cache sqlCacheFlagged;
    private ClassLoader classLoader;
    /**
     * The config is filled through apply in setConfig rather than replaced, which lets the field
     * stay final.
     */
    private final CacheConfig config = CacheConfig.create();
    private final String name;
    private final File directory;

    public CacheManager(@Nullable String name, @Nullable File directory) {
        this.name = name;
        this.directory = directory;
        // Because the fields are then non-null, the lazy getters return the no-op instance instead
        // of building storage from a null directory.
        if (this.directory == null) {
            // without a directory every cache is the shared no-op instance
            NoOpCache noOpCache = NoOpCache.getInstance();
            fileCache = noOpCache;
            sqlCache = noOpCache;
            sqlCacheFlagged = noOpCache;
        }
    }

    public CacheManager(@Nullable File directory) {
        // The name defaults to the last path element, so new File("/data/avfs/img") gives "img". A
        // null directory gives a null name.
        this(directory == null ? null : directory.getName(), directory);
    }

    public Cache getFileCache() {
        // The file cache is built once on first use and reused until close clears the field.
        if (fileCache == null) {
            long diskSize = config.maxSize;
            com.taobao.alivfssdk.fresco.cache.disk.e.b parms = new com.taobao.alivfssdk.fresco.cache.disk.e.b(0, 0, diskSize);
            DefaultDiskStorage storage = new DefaultDiskStorage(new File(directory, "files"), 1,
                    com.taobao.alivfssdk.fresco.cache.common.f.a());
            // fileMaxCount is a long narrowed to int here, so it must stay within int range to
            // pass through unchanged.
            fileCache = new StorageCache(this, "file", storage, parms, (int) config.fileMaxCount);
        }
        return fileCache;
    }

    public Cache getSqlCache() {
        return getCache(false);
    }

    /**
     * Keeps two independent instances keyed by the flag: true returns sqlCacheFlagged and false
     * returns sqlCache. Each is created on its first request.
     */
    public Cache getCache(boolean dontDeleteFile) {
        Cache cache;
        if (dontDeleteFile) {
            if (sqlCacheFlagged == null) {
                sqlCacheFlagged = createSqlCache(dontDeleteFile);
            }
            cache = sqlCacheFlagged;
        } else {
            if (sqlCache == null) {
                sqlCache = createSqlCache(dontDeleteFile);
            }
            cache = sqlCache;
        }
        return cache;
    }

    private Cache createSqlCache(boolean flag) {
        long diskSize = config.maxSize;
        com.taobao.alivfssdk.fresco.cache.disk.e.b parms = new com.taobao.alivfssdk.fresco.cache.disk.e.b(0, 0, diskSize);
        // Unlike the file cache, SqlStorage is rooted directly at directory, so both SQL caches
        // share that location and differ only by flag.
        SqlStorage storage = new SqlStorage(directory, 1, flag, com.taobao.alivfssdk.fresco.cache.common.f.a());
        return new StorageCache(this, "sql", storage, parms, (int) config.sqlMaxCount);
    }

    public CacheManager setConfig(CacheConfig config) {
        // Copies values into the existing config. Caches already built keep the limits they were
        // created with.
        this.config.apply(config);
        return this;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public String getName() {
        return name;
    }

    public File getDirectory() {
        return directory;
    }

    public CacheManager setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
        return this;
    }

    public void deleteCache() {
        try {
            // An IOException from close is logged rather than thrown, so the directory step below
            // still runs.
            close();
        } catch (IOException e) {
            Logger.error(TAG, e, new Object[0]);
        }

        // delete the directory
        if (this.directory != null) {
            com.taobao.alivfssdk.fresco.common.file.a.a(this.directory);
        }
    }

    @Override
    public void close() throws IOException {
        // Each field is nulled after closing, so a later getter builds a fresh instance instead of
        // returning a closed one.
        if (fileCache != null) {
            fileCache.close();
            fileCache = null;
        }
        if (sqlCache != null) {
            sqlCache.close();
            sqlCache = null;
        }
        if (sqlCacheFlagged != null) {
            sqlCacheFlagged.close();
            sqlCacheFlagged = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

}
