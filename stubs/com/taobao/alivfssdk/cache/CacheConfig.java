// Stand-in for the file-system SDK's cache limits: the size and the entry counts of the file and SQL
// caches (0 until set: the tree shows no defaults).
package com.taobao.alivfssdk.cache;

public class CacheConfig {
    public long maxSize;
    public long fileMaxCount;
    public long sqlMaxCount;

    public static CacheConfig create() {
        return new CacheConfig();
    }

    public void apply(CacheConfig other) {
        maxSize = other.maxSize;
        fileMaxCount = other.fileMaxCount;
        sqlMaxCount = other.sqlMaxCount;
    }
}
